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

-- An item of an activity line (services_providor_id is the line, bsp_id the shop); group_id and rent_or
-- come from the line's activity type.
CREATE TABLE types (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR, descr VARCHAR, image VARCHAR DEFAULT 'image',
    image2 VARCHAR DEFAULT 'image', image3 VARCHAR DEFAULT 'image', image4 VARCHAR DEFAULT 'image',
    image5 VARCHAR DEFAULT 'image', services_providor_id INT, bsp_id INT, activity_type_id INT, group_id INT,
    rent_or INT, quantity INT DEFAULT 0, sell REAL DEFAULT 0, reservation REAL DEFAULT 0, retainer REAL DEFAULT 0,
    Commission REAL DEFAULT 0, offer INT DEFAULT 1, location INT DEFAULT 0, customize VARCHAR, del INT DEFAULT 0);

-- A special price of an item for the dates from_date..to_date.
CREATE TABLE types_pricing (id INT AUTO_INCREMENT PRIMARY KEY, type_id INT, services_providor_id INT,
    del INT DEFAULT 0, edit_date VARCHAR, from_date VARCHAR, to_date VARCHAR, retainer REAL DEFAULT 0,
    sell REAL DEFAULT 0, reservation REAL DEFAULT 0, Commission REAL DEFAULT 0);

-- A request of one provider (user_id2, shop sp_id2) for another's item (line sp_id), from time_d to
-- canceled_date; sent is 0 while it waits in the requester's basket.
-- Requests and booked lines draw their ids from one sequence, so a day's row id names one row of either.
CREATE SEQUENCE booking_ids;

CREATE TABLE temporary_d (id INT DEFAULT NEXT VALUE FOR booking_ids PRIMARY KEY, temporary_id INT DEFAULT 0, type_id INT, quantity INT,
    del INT DEFAULT 0, bid INT DEFAULT 0, canceled INT DEFAULT 0, cancel_clint INT DEFAULT 0,
    cacel_timeout INT DEFAULT 0, aprov INT DEFAULT 0, sp_id INT, clint_id INT DEFAULT 0, user_id INT DEFAULT 0,
    amount_disable INT DEFAULT 0, commission_disable INT DEFAULT 0, retainer_disable INT DEFAULT 0,
    cancel_user INT DEFAULT 0, added INT DEFAULT 0, price REAL, commission REAL DEFAULT 0, retainer REAL DEFAULT 0,
    lat1 VARCHAR, lat2 VARCHAR, lon1 VARCHAR, lon2 VARCHAR, time_d VARCHAR, canceled_date VARCHAR,
    cancel_reason VARCHAR, note VARCHAR, sp_id2 INT, user_id2 INT, group_id INT, runn INT DEFAULT 0,
    aprov2 INT DEFAULT 0, closeit INT DEFAULT 0, sent INT DEFAULT 0, location VARCHAR, oldprice VARCHAR,
    oldretainer VARCHAR, bsp_id INT);

-- A notification for user_id from user_id2 about request t_id: sp_id is the owner's shop, sp_id2 the requester's.
CREATE TABLE notifecations (id INT AUTO_INCREMENT PRIMARY KEY, notif_typ INT, user_id INT, clint_id INT DEFAULT 0,
    showen INT DEFAULT 0, del INT DEFAULT 0, h1 INT DEFAULT 0, h2 INT DEFAULT 0, n_date VARCHAR, notes VARCHAR,
    sp_id INT, sp_id2 INT, user_id2 INT, t_id INT, closeit INT DEFAULT 0, bt INT DEFAULT 0, type_id INT,
    img VARCHAR, txt VARCHAR);

-- An in-house reservation of a walk-in client (the header of its reservation_d rows), as save_reservation sends it.
CREATE TABLE reservation (id INT AUTO_INCREMENT PRIMARY KEY, user_id INT, client_id INT DEFAULT 0,
    user2_id INT DEFAULT 0, temp_id INT DEFAULT 0, del INT DEFAULT 0, services_providor_id INT,
    canceled INT DEFAULT 0, user_inserted INT DEFAULT 0, user_cancel INT DEFAULT 0, bid INT DEFAULT 0,
    insert_date VARCHAR, delivery_date VARCHAR, return_date VARCHAR, cancel_date VARCHAR, clint_name VARCHAR,
    clint_phon VARCHAR, address_from VARCHAR, address_to VARCHAR, lat1 VARCHAR, lat2 VARCHAR, lon1 VARCHAR,
    lon2 VARCHAR, total REAL DEFAULT 0, retainer REAL DEFAULT 0);

-- A booked item: from time_d to ret_date (rentals); temp_id is the request it came from, if any.
CREATE TABLE reservation_d (id INT DEFAULT NEXT VALUE FOR booking_ids PRIMARY KEY, reservation_id INT, type_id INT, quantity INT,
    del INT DEFAULT 0, price REAL, address1 VARCHAR, address2 VARCHAR, lat1 VARCHAR, lat2 VARCHAR, lon1 VARCHAR,
    lon2 VARCHAR, ret_date VARCHAR, time_d VARCHAR, bid INT DEFAULT 0, canceled INT DEFAULT 0,
    cancel_user INT DEFAULT 0, cancel_clint INT DEFAULT 0, cacel_timeout INT DEFAULT 0, pay_id INT DEFAULT 0,
    user_id INT, clint_id INT DEFAULT 0, sp_id INT, added INT DEFAULT 0, sp_id2 INT DEFAULT 0,
    user_id2 INT DEFAULT 0, group_id INT, runn INT DEFAULT 0, canceled_date VARCHAR, cancel_reason VARCHAR,
    f_date VARCHAR, note VARCHAR, commission REAL DEFAULT 0, retainer REAL DEFAULT 0, rent_or INT,
    close_r INT DEFAULT 0, location VARCHAR, bsp_id INT, pay INT DEFAULT 0, mainprice INT DEFAULT 0,
    temp_id INT DEFAULT 0);

-- Reviews: feed_typ 1 rates the shop sp_id2 with Star.
CREATE TABLE feed_back (id INT AUTO_INCREMENT PRIMARY KEY, feed_typ INT, sp_id INT, clint_id INT DEFAULT 0,
    user_id INT, phon_of VARCHAR, feed_txt VARCHAR, feed_date VARCHAR, Star REAL DEFAULT 0, sp_id2 INT DEFAULT 0,
    user_id2 INT DEFAULT 0, upgrade VARCHAR);

-- A payment of request temp_id: cash handed to the provider's staff user sp_id_get waits (code_st 0)
-- until the payer enters its code vno; confirmed payments (code_st 1) are what has been paid.
CREATE TABLE pay (id INT AUTO_INCREMENT PRIMARY KEY, temp_id INT, amount REAL, sp_id_get INT, vno VARCHAR,
    code_st INT DEFAULT 0, dat_insert VARCHAR);

-- A Kuraimi remittance for request Temp_id; flag 0 while it waits for ShareEvents to confirm it.
CREATE TABLE remittance (id INT AUTO_INCREMENT PRIMARY KEY, Temp_id INT, name VARCHAR, Transfer_number VARCHAR,
    amount VARCHAR, account_number VARCHAR, user_id INT, phone VARCHAR, flag INT DEFAULT 0);

-- A contract (a PDF's URL, or "/imgs/<file>") of a request or booking row_id.
CREATE TABLE pdf (id INT AUTO_INCREMENT PRIMARY KEY, row_id INT, pdf_file VARCHAR);

-- A stock movement of a shop: sply_or_not 1 a supply, 2 a client's return (of reservation reservation_id),
-- 3 a write-off.
CREATE TABLE returning (id INT AUTO_INCREMENT PRIMARY KEY, client_id INT DEFAULT 0, reservation_id INT DEFAULT 0,
    services_providor_id INT, user_id INT, del INT DEFAULT 0, sply_or_not INT, close_r INT DEFAULT 0, date VARCHAR);

-- The quantity of an item moved by a returning row; for a return, res_id is the reservation_d line and
-- remain what is still out after it.
CREATE TABLE return_d (id INT AUTO_INCREMENT PRIMARY KEY, return_id INT, type_id INT, quantity INT,
    del INT DEFAULT 0, res_id INT DEFAULT 0, sp_id INT, notes VARCHAR, sply_or_not INT, user_id INT,
    rent_or INT DEFAULT 0, remain INT DEFAULT 0, close_r INT DEFAULT 0, dat_s VARCHAR);
