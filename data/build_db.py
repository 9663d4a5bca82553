#!/usr/bin/env python3
"""Builds src/main/assets/shopurluq1708153781307.db from data/bank.sql.

The question text columns (question, option_a..d, explain) are stored as their UTF-8 bytes XORed
with the app's key, the encoding that DatabaseHelper.xorDecrypt reverses when a question is read.
"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'src', 'main', 'assets', 'shopurluq1708153781307.db')
KEY = b'NovabyteLab1_Pen'
TEXT_COLUMNS = ('question', 'option_a', 'option_b', 'option_c', 'option_d', 'explain')


def encode(text):
    data = text.encode('utf-8')
    return bytes(b ^ KEY[i % len(KEY)] for i, b in enumerate(data))


if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
with open(os.path.join(HERE, 'bank.sql'), encoding='utf-8') as f:
    db.executescript(f.read())
for row in db.execute('SELECT id, %s FROM t_question' % ', '.join(TEXT_COLUMNS)).fetchall():
    values = [None if v is None else encode(v) for v in row[1:]]
    db.execute('UPDATE t_question SET %s WHERE id = ?' % ', '.join(c + ' = ?' for c in TEXT_COLUMNS),
               values + [row[0]])
db.commit()
db.execute('VACUUM')
db.close()
