#!/usr/bin/env python3
"""TEA encryption for the MIDlet's data, the counterpart of com.rennolix.jbf.util.TEA.decrypt.

  tea.py IN OUT     encrypts the file IN (the menu data) into OUT (/res/menu.enc)
  tea.py -s TEXT    prints TEXT encrypted as '|'-separated signed bytes (the JAD's buy-phone)

Key: the first 16 bytes of "TEA_KEY_PLACEHOLDER", as JBMIDlet and JBUtil use it; the text is
padded with zero bytes to whole 8-byte blocks (decrypt strips them).
"""
import os
import struct
import sys

KEY = struct.unpack('>4I', b'TEA_KEY_PLACEHOLDER'[:16])
DELTA = 0x9E3779B9
MASK = 0xFFFFFFFF


def encrypt(data):
    data += b'\0' * (-len(data) % 8)
    out = bytearray()
    k0, k1, k2, k3 = KEY
    for off in range(0, len(data), 8):
        v0, v1 = struct.unpack('>2I', data[off:off + 8])
        total = 0
        for _ in range(32):
            total = (total + DELTA) & MASK
            v0 = (v0 + ((((v1 << 4) + k0) & MASK) ^ ((v1 + total) & MASK) ^ (((v1 >> 5) + k1) & MASK))) & MASK
            v1 = (v1 + ((((v0 << 4) + k2) & MASK) ^ ((v0 + total) & MASK) ^ (((v0 >> 5) + k3) & MASK))) & MASK
        out += struct.pack('>2I', v0, v1)
    return bytes(out)


if __name__ == '__main__':
    if sys.argv[1] == '-s':
        print('|'.join(str(b - 256 if b > 127 else b) for b in encrypt(sys.argv[2].encode())))
    else:
        os.makedirs(os.path.dirname(sys.argv[2]), exist_ok=True)
        with open(sys.argv[1], 'rb') as f, open(sys.argv[2], 'wb') as g:
            g.write(encrypt(f.read()))
