-- The backend stand-in's database (H2, identifiers case-sensitive as written).
CREATE TABLE app_version (version VARCHAR, Mandatory2 INT);

CREATE TABLE activity_type (id INT AUTO_INCREMENT PRIMARY KEY, activity_type VARCHAR, img VARCHAR DEFAULT 'image',
    group_id INT, rent_or INT, del INT DEFAULT 0);

CREATE TABLE users (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR, phone1 VARCHAR, phone2 VARCHAR, phone3 VARCHAR,
    username VARCHAR, password VARCHAR, last_date VARCHAR, image VARCHAR DEFAULT 'image', token VARCHAR,
    online INT DEFAULT 0, statuss INT DEFAULT 0, del INT DEFAULT 0, active INT DEFAULT 1, bonus INT DEFAULT 0);

-- The provider's shop; its id is both sp_id and services_providor_id in the app's prefs.
CREATE TABLE services_providor (id INT AUTO_INCREMENT PRIMARY KEY, store_name VARCHAR, location VARCHAR, lat VARCHAR,
    lon VARCHAR, phon VARCHAR, image VARCHAR DEFAULT 'image', image1 VARCHAR, image2 VARCHAR, image3 VARCHAR,
    city INT, active INT DEFAULT 1, del INT DEFAULT 0);

-- One activity line of a shop: an activity type that it serves.
CREATE TABLE services_providor_d (id INT AUTO_INCREMENT PRIMARY KEY, services_providor_id INT, activity_type_id INT,
    aproved INT DEFAULT 0, del INT DEFAULT 0, agent_no INT DEFAULT 0, waitiing_time INT DEFAULT 24, terms VARCHAR,
    last_edit VARCHAR, aproved_date VARCHAR);

CREATE TABLE services_providor_users (id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, services_providor_id INT,
    admin INT DEFAULT 0, del INT DEFAULT 0);

-- Posts and stories of a shop; a_typ is the kind (stories 16-18, sponsors 4-15), imgs a comma list of pictures.
CREATE TABLE posts (id INT AUTO_INCREMENT PRIMARY KEY, a_typ INT, sp_id INT, date_from VARCHAR, add_text VARCHAR,
    add_url VARCHAR DEFAULT '', imgs VARCHAR DEFAULT 'img', level INT DEFAULT 0, activity_type_id INT DEFAULT 0,
    del INT DEFAULT 0);

-- A user's like of a post; dell 1 when taken back.
CREATE TABLE plike (id INT AUTO_INCREMENT PRIMARY KEY, post_id INT, user_id INT, dell INT DEFAULT 0, l_date VARCHAR);

CREATE TABLE comments (id INT AUTO_INCREMENT PRIMARY KEY, post_id INT, user_id INT, del INT DEFAULT 0, comment VARCHAR,
    c_date VARCHAR);
