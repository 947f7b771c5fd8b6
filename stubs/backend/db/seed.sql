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

-- Posts and stories (no screen writes them): two shops, their text, image and video posts, three sponsored
-- posts (slots 1-3), three stories, and a user who comments on a post and likes it.
INSERT INTO services_providor (store_name, image) VALUES ('قاعة الريان', '/imgs/shop1.png'), ('ورود الربيع', '/imgs/shop2.png');
INSERT INTO users (name, phone1, password, image) VALUES ('منى', '777222333', 'mona', '/imgs/user1.png');

INSERT INTO posts (a_typ, sp_id, date_from, add_text, add_url, imgs, level)
    SELECT k, (SELECT id FROM services_providor WHERE store_name = shop), d, t, v, i, l FROM (VALUES
    (17, 'ورود الربيع', '2026-12-01', 'ورود جديدة', '', '/imgs/post2.png,/imgs/post3.png', 1),
    (16, 'قاعة الريان', '2026-12-02', 'خصم على حجز القاعة هذا الشهر', '', 'img', 2),
    (18, 'قاعة الريان', '2026-12-03', 'جولة في القاعة', 'M7lc1UVf-VE', 'img', 3),
    (0, 'قاعة الريان', '2026-12-05', 'القاعة متاحة لحفلات الزفاف', '', 'img', 0),
    (2, 'ورود الربيع', '2026-12-04', 'تنسيقات ورد للأعراس', '', '/imgs/post2.png,/imgs/post3.png', 0),
    (3, 'قاعة الريان', '2026-12-03', 'حفل زفاف في القاعة', 'M7lc1UVf-VE', 'img', 0),
    (4, 'قاعة الريان', '2026-11-30', 'عروض الصيف', '', 'img', 0),
    (8, 'ورود الربيع', '2026-11-29', 'باقات الورد', '', '/imgs/post1.png', 0),
    (12, 'قاعة الريان', '2026-11-28', 'اعلان مصور', 'M7lc1UVf-VE', 'img', 0)) AS p(k, shop, d, t, v, i, l);

INSERT INTO comments (post_id, user_id, comment, c_date)
    SELECT (SELECT id FROM posts WHERE add_text = 'القاعة متاحة لحفلات الزفاف'), (SELECT id FROM users WHERE phone1 = '777222333'), c, d FROM (VALUES
    ('مبروك الافتتاح', '2026-12-05 10:00:00'), ('كم سعر الحجز؟', '2026-12-05 11:30:00')) AS c(c, d);
INSERT INTO plike (post_id, user_id, l_date)
    VALUES ((SELECT id FROM posts WHERE add_text = 'القاعة متاحة لحفلات الزفاف'), (SELECT id FROM users WHERE phone1 = '777222333'), '2026-12-05 12:00:00');
