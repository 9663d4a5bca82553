-- Schema and sample question bank of src/main/assets/shopurluq1708153781307.db.
-- data/build_db.py loads this file and stores the question text columns encoded (see there).
-- user_version stays 0, so neither xUtils nor DbOpenHelper drops or rebuilds the tables.

CREATE TABLE t_chapter (_id INTEGER PRIMARY KEY, title TEXT, chapter INTEGER, count INTEGER);
CREATE TABLE t_question (id INTEGER PRIMARY KEY AUTOINCREMENT, question_id INTEGER, chapter_id INTEGER,
    option_type INTEGER, media_type INTEGER, media_key TEXT, v INTEGER, answer TEXT,
    question BLOB, option_a BLOB, option_b BLOB, option_c BLOB, option_d BLOB, explain BLOB);
CREATE TABLE t_exam_regular (_id INTEGER PRIMARY KEY AUTOINCREMENT, car_type TEXT, course TEXT,
    areacode INTEGER, chapter_id INTEGER, count1 INTEGER, count2 INTEGER);
CREATE TABLE t_exam_rule (_id integer primary key AUTOINCREMENT,car_type text,course text,areacode integer,total_score integer,pass_score integer,time integer,question_count integer,judge_score integer,single_score integer,multi_score integer);
CREATE TABLE t_record (id INTEGER PRIMARY KEY AUTOINCREMENT, car_type TEXT, option INTEGER, param INTEGER, record INTEGER);
CREATE TABLE t_fallible_question (_id INTEGER PRIMARY KEY AUTOINCREMENT, car_type TEXT, course TEXT, question_id INTEGER);
CREATE TABLE t_type (id INTEGER PRIMARY KEY, option INTEGER, type INTEGER, title TEXT);
CREATE TABLE qatnash_belge (ID INTEGER PRIMARY KEY, resim TEXT, text TEXT, category INTEGER);
CREATE VIEW v_belge AS SELECT category AS id,
    CASE category WHEN 1 THEN 'ئاگاھلاندۇرۇش بەلگىلىرى' WHEN 2 THEN 'چەكلەش بەلگىلىرى' ELSE 'كۆرسەتمە بەلگىلىرى' END AS name,
    count(*) AS count FROM qatnash_belge GROUP BY category ORDER BY category;

INSERT INTO t_chapter (_id, title, chapter) VALUES
    (1, 'يول قاتناش قانۇنى', 1),
    (2, 'يول بەلگىلىرى', 2),
    (3, 'بىخەتەر ھەيدەش', 3),
    (4, 'يولۇچى توشۇش', 4);

-- car, truck, moto: chapters 1, 2, 3; bus: chapters 1, 2, 4; 10 questions of 10 points each
INSERT INTO t_exam_regular (car_type, course, areacode, chapter_id, count1, count2) VALUES
    ('car', 'kemu1', 0, 1, 2, 2), ('car', 'kemu1', 0, 2, 1, 2), ('car', 'kemu1', 0, 3, 2, 1),
    ('bus', 'kemu1', 0, 1, 2, 2), ('bus', 'kemu1', 0, 2, 1, 2), ('bus', 'kemu1', 0, 4, 2, 1),
    ('truck', 'kemu1', 0, 1, 2, 2), ('truck', 'kemu1', 0, 2, 1, 2), ('truck', 'kemu1', 0, 3, 2, 1),
    ('moto', 'kemu1', 0, 1, 2, 2), ('moto', 'kemu1', 0, 2, 1, 2), ('moto', 'kemu1', 0, 3, 2, 1);
INSERT INTO t_exam_rule (car_type, course, areacode, total_score, pass_score, time, question_count, judge_score, single_score, multi_score) VALUES
    ('car', 'kemu1', 0, 100, 90, 45, 10, 10, 10, 10),
    ('bus', 'kemu1', 0, 100, 90, 45, 10, 10, 10, 10),
    ('truck', 'kemu1', 0, 100, 90, 45, 10, 10, 10, 10),
    ('moto', 'kemu1', 0, 100, 90, 45, 10, 10, 10, 10);

-- option 6: by option_type, option 7: by media_type, option 8: VIP (v = 1)
INSERT INTO t_type (id, option, type, title) VALUES
    (1, 6, 0, 'توغرا-خاتا سوئاللار'), (2, 6, 1, 'تاق تاللاش سوئاللار'), (3, 6, 2, 'كۆپ تاللاش سوئاللار'),
    (4, 7, 0, 'تېكىست سوئاللار'), (5, 7, 1, 'رەسىملىك سوئاللار'), (6, 7, 2, 'ۋىدىيولۇق سوئاللار'),
    (7, 8, 1, 'VIP سوئاللار');

-- option_type 0: true/false (A true, B false), 1: single choice, 2: multiple choice
-- media_type 0: text, 1: picture assets/images/<media_key>.webp, 2: video res/raw/<media_key with _>
INSERT INTO t_question (question_id, chapter_id, option_type, media_type, media_key, v, answer, question, option_a, option_b, option_c, option_d, explain) VALUES
    (1, 1, 0, 0, NULL, 1, 'A', 'قىزىل چىراغ يانغاندا توختاش كېرەك.', NULL, NULL, NULL, NULL, 'قىزىل چىراغ ئۆتۈش چەكلەنگەنلىكىنى بىلدۈرىدۇ.'),
    (2, 1, 0, 0, NULL, 0, 'B', 'ھاراق ئىچىپ ماشىنا ھەيدەشكە بولىدۇ.', NULL, NULL, NULL, NULL, 'ھاراق ئىچىپ ماشىنا ھەيدەش قانۇنغا خىلاپ.'),
    (3, 1, 0, 0, NULL, 0, 'A', 'ماشىنا ھەيدىگەندە بىخەتەرلىك بەلبېغىنى تاقاش كېرەك.', NULL, NULL, NULL, NULL, 'بەلباغ ھادىسىدە ئادەمنى قوغدايدۇ.'),
    (4, 1, 1, 0, NULL, 1, 'B', 'شەھەر ئىچىدىكى يولدا ئەڭ يۇقىرى سۈرئەت قانچە؟', '30 كىلومېتىر', '50 كىلومېتىر', '80 كىلومېتىر', '120 كىلومېتىر', 'بەلگە يوق شەھەر يولىدا سۈرئەت 50 كىلومېتىردىن ئاشمايدۇ.'),
    (5, 1, 1, 0, NULL, 0, 'B', 'يول ھادىسىسى يۈز بەرگەندە ئالدى بىلەن نېمە قىلىش كېرەك؟', 'قېچىپ كېتىش', 'ماشىنىنى توختىتىپ ئاگاھلاندۇرۇش بەلگىسى قويۇش', 'داۋاملىق ھەيدەش', 'ماشىنىنى يۆتكەپ كېتىش', 'ئالدى بىلەن ماشىنىنى توختىتىپ نەق مەيداننى قوغداش كېرەك.'),
    (6, 1, 1, 0, NULL, 0, 'B', 'قايسى ئەھۋالدا ئالدىدىكى ماشىنىنى بېسىپ ئۆتۈشكە بولمايدۇ؟', 'تۈز يولدا', 'ئەگرى يولدا', 'كەڭ يولدا', 'كۈندۈزى', 'ئەگرى يولدا ئالدى كۆرۈنمەيدۇ.'),
    (7, 1, 2, 0, NULL, 0, 'AC', 'تۆۋەندىكىلەردىن قايسىلىرى قانۇنغا خىلاپ؟', 'ھاراق ئىچىپ ھەيدەش', 'بەلباغ تاقاش', 'تېلېفوندا سۆزلىشىپ ھەيدەش', 'چىراغ ئىشارىتىگە بويسۇنۇش', 'ھاراق ئىچىش ۋە تېلېفوندا سۆزلىشىش دىققەتنى چاچىدۇ.'),
    (8, 2, 0, 0, NULL, 0, 'A', 'سېرىق چىراغ چاقنىغاندا ئېھتىيات بىلەن ئۆتۈش كېرەك.', NULL, NULL, NULL, NULL, 'چاقناۋاتقان سېرىق چىراغ ئاگاھلاندۇرۇش ئىشارىتى.'),
    (9, 2, 0, 0, NULL, 0, 'B', 'پىيادىلەر يولىدا ماشىنا توختىتىشقا بولىدۇ.', NULL, NULL, NULL, NULL, 'پىيادىلەر يولى پىيادىلەر ئۈچۈن.'),
    (10, 2, 0, 0, NULL, 0, 'A', 'ھەيدەش گۇۋاھنامىسى بولمىسا ماشىنا ھەيدەشكە بولمايدۇ.', NULL, NULL, NULL, NULL, 'گۇۋاھنامىسىز ھەيدەش چەكلىنىدۇ.'),
    (11, 2, 0, 2, 'video-1', 0, 'B', 'ۋىدىيودىكى ھەيدىگۈچى قائىدىگە ئەمەل قىلدى.', NULL, NULL, NULL, NULL, 'ۋىدىيودىكى ھەيدىگۈچى قىزىل چىراغدىن ئۆتتى.'),
    (12, 2, 1, 1, 'sign1', 1, 'A', 'بۇ بەلگە نېمىنى بىلدۈرىدۇ؟', 'توختاش', 'كىرىش چەكلىنىدۇ', 'ئالدىدا مەكتەپ بار', 'ماشىنا توختىتىش ئورنى', 'قىزىل سەككىز بۇلۇڭلۇق بەلگە توختاشنى بىلدۈرىدۇ.'),
    (13, 2, 1, 1, 'sign2', 0, 'A', 'كۆك رەڭلىك يۇمىلاق بەلگە نېمىنى كۆرسىتىدۇ؟', 'يۆنىلىش', 'سۈرئەت', 'ئارىلىق', NULL, 'كۆك يۇمىلاق بەلگە كۆرسەتمە بەلگىسى.'),
    (14, 2, 2, 0, NULL, 0, 'AB', 'قايسى بەلگىلەر چەكلەش بەلگىسى؟', 'كىرىش چەكلىنىدۇ', 'سۈرئەت چەكلىمىسى', 'ئالدىدا مەكتەپ', 'پىيادىلەر يولى', 'چەكلەش بەلگىلىرى قىزىل گىرۋەكلىك يۇمىلاق بولىدۇ.'),
    (15, 3, 0, 0, NULL, 0, 'B', 'ئايلانما يولدا قارشى يۆنىلىشتە ماڭسا بولىدۇ.', NULL, NULL, NULL, NULL, 'ئايلانما يولدا بىر يۆنىلىشتە مېڭىلىدۇ.'),
    (16, 3, 0, 0, NULL, 0, 'A', 'تۇمانلىق كۈنلەردە تۇمان چىرىغىنى يېقىش كېرەك.', NULL, NULL, NULL, NULL, 'تۇمان چىرىغى كۆرۈنۈشچانلىقنى ئاشۇرىدۇ.'),
    (17, 3, 1, 0, NULL, 0, 'B', 'كېچىدە قارشى تەرەپتىن ماشىنا كەلگەندە قايسى چىراغنى يېقىش كېرەك؟', 'يىراق چىراغ', 'يېقىن چىراغ', 'تۇمان چىرىغى', 'چىراغ ياقماسلىق', 'يىراق چىراغ قارشى تەرەپنىڭ كۆزىنى قاماشتۇرىدۇ.'),
    (18, 3, 1, 0, NULL, 0, 'B', 'يامغۇرلۇق كۈندە نېمە قىلىش كېرەك؟', 'سۈرئەتنى ئاشۇرۇش', 'سۈرئەتنى ئاستىلىتىش', 'تورمۇزنى قاتتىق دەسسەش', 'ئارىلىقنى قىسقارتىش', 'يول تېيىلغاق بولغاچقا ئاستا مېڭىش كېرەك.'),
    (19, 3, 2, 0, NULL, 0, 'ABD', 'يامغۇرلۇق كۈندە قايسىلىرىنى قىلىش كېرەك؟', 'سۈرئەتنى ئاستىلىتىش', 'ئارىلىقنى چوڭايتىش', 'تورمۇزنى تۇيۇقسىز دەسسەش', 'يېقىن چىراغنى يېقىش', 'تۇيۇقسىز تورمۇز ماشىنىنى سىيرىلدۇرىدۇ.'),
    (20, 4, 0, 0, NULL, 0, 'B', 'يولۇچىلار ئاپتوموبىلىغا يولۇچىنى ئارتۇق قاچىلاشقا بولىدۇ.', NULL, NULL, NULL, NULL, 'يولۇچى سانى بەلگىلەنگەن ساندىن ئاشمايدۇ.'),
    (21, 4, 1, 0, NULL, 1, 'A', 'يولۇچىلار ئاپتوموبىلى ھەيدىگۈچىسى قايسى كىنىشكىگە ئېھتىياجلىق؟', 'A1', 'C1', 'D', 'E', 'چوڭ يولۇچىلار ئاپتوموبىلى ئۈچۈن A1 كىنىشكىسى كېرەك.'),
    (22, 4, 1, 0, NULL, 0, 'A', 'يولۇچى ئاپتوبۇستا تاماكا چەكسە نېمە قىلىش كېرەك؟', 'توسۇش', 'كۆرمەسكە سېلىش', 'ئىشىكنى ئېچىش', 'سۈرئەتنى ئاشۇرۇش', 'ئاپتوبۇستا تاماكا چېكىش چەكلىنىدۇ.');

UPDATE t_chapter SET count = (SELECT count(*) FROM t_question WHERE t_question.chapter_id = t_chapter._id);

INSERT INTO qatnash_belge (ID, resim, text, category) VALUES
    (1, 'w1.png', 'ئالدىدا ئەگرى يول', 1),
    (2, 'w2.png', 'ئالدىدا مەكتەپ', 1),
    (3, 'p1.png', 'كىرىش چەكلىنىدۇ', 2),
    (4, 'p2.png', 'سۈرئەت چەكلىمىسى', 2),
    (5, 'i1.png', 'ئوڭغا بۇرۇلۇڭ', 3),
    (6, 'i2.png', 'پىيادىلەر يولى', 3);
