-- The bundled database "lovemsg": the build turns this file into assets/databases/lovemsg.
CREATE TABLE categories (
    _caid INTEGER PRIMARY KEY,
    ca_name TEXT NOT NULL,
    ca_description TEXT,
    ca_image TEXT,
    ca_langue TEXT
);
CREATE TABLE posts (
    _poid INTEGER PRIMARY KEY,
    po_category INTEGER NOT NULL REFERENCES categories(_caid),
    po_name TEXT,
    po_description TEXT NOT NULL,
    po_note TEXT,
    po_image TEXT,
    po_language TEXT,
    po_favorite INTEGER NOT NULL DEFAULT 0,
    po_share INTEGER NOT NULL DEFAULT 0,
    po_visits INTEGER NOT NULL DEFAULT 0
);
INSERT INTO categories (_caid, ca_name, ca_description, ca_image, ca_langue) VALUES
    (1, 'Sweet Words', 'Short notes for every day', NULL, 'en'),
    (2, 'Missing You', 'For when you are apart', NULL, 'en'),
    (3, 'Mots Doux', 'Petits mots tendres', NULL, 'fr');
INSERT INTO posts (_poid, po_category, po_name, po_description, po_note, po_image, po_language) VALUES
    (1, 1, NULL, 'You make every ordinary morning feel like a small celebration.', NULL, NULL, 'en'),
    (2, 1, 'Smile', 'Your smile is my favourite sight.', NULL, '', 'en'),
    (3, 1, NULL, 'With you, always.', 'short', NULL, NULL),
    (4, 2, NULL, 'The miles between us only make my heart count the days.', NULL, NULL, 'en'),
    (5, 2, 'Soon', 'Counting the hours until I see you.', NULL, NULL, 'en'),
    (6, 3, NULL, 'Chaque jour avec toi est un cadeau que je garde precieusement.', NULL, NULL, 'fr'),
    (7, 3, 'Toujours', 'Je pense a toi.', NULL, NULL, 'fr');
