-- Seed data of the backend stand-in: the app's version and a few activity types of each group
-- (1: a whole date, 2: stock-limited goods, 3: unlimited service; rent_or 0 rent, 1 sell).
INSERT INTO app_version (version, Mandatory2) VALUES ('1.27', 0);

INSERT INTO activity_type (activity_type, group_id, rent_or) VALUES
    ('قاعات الافراح', 1, 0),
    ('قاعات المؤتمرات', 1, 0),
    ('تأجير الكراسي والطاولات', 2, 0),
    ('بيع الورود', 2, 1),
    ('التصوير', 3, 0),
    ('الضيافة', 3, 1);
