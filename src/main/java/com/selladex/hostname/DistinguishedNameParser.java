package com.selladex.hostname;

import javax.security.auth.x500.X500Principal;

/**
 * dn解析类
 *
 */

final class DistinguishedNameParser {
    // Indices for the current position in chars
    private int position;
    /**
     * Bounds of the current token in chars. Values are compacted in place, so tokenEnd can lag
     * behind position but never passes it.
     */
    private int tokenStart;
    private int tokenEnd;
    // Distinguished Name to parse
    private final String dn;
    // Length of DN
    private final int length;
    // Buffered DN characters, reset by findValue(String)
    private char[] chars;
    // End of a plain value without its trailing spaces
    private int trimEnd;

    /**
     * The name is taken in RFC 2253 form, so separators, escapes and attribute order follow that
     * syntax. Nothing is parsed until findValue.
     */
    public DistinguishedNameParser(X500Principal principal) {
        dn = principal.getName("RFC2253");
        length = dn.length();
    }

    /**
     * Parses out the next attribute type.
     *
     * @return The type, or null if there is no such type.
     */
    private String readAttributeType() {
        // skip preceding space chars, they can present after
        // comma or semicolon (compatibility with RFC 1779)
        while (position < length && chars[position] == ' ') {
            position++;
        }
        if (position == length) {
            // no more attribute types
            return null;
        }
        // mark the beginning of attribute type
        tokenStart = position;
        // the first char always belongs to the attribute type
        position++;
        // attribute type chars
        // ATTRTYPE from RFC 2253
        ATTR_TYPE:
        while (position < length) {
            // Only '=' or a space ends the type. A DN with no '=' runs to the end and throws
            // below.
            switch (chars[position]) {
                case '=':
                case ' ':
                    // we have come to the end of attribute type
                    break ATTR_TYPE;
                default:
                    position++;
            }
        }
        // We read at least one char of attribute type and
        // we are at the end. It means that DN is badly
        // formatted
        if (position >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        tokenEnd = position;
        // skip trailing space chars between attribute type and equal sign
        // (compatibility with RFC 1779)
        if (chars[position] == ' ') {
            while (position < length) {
                if (chars[position] == '=' || chars[position] != ' ') {
                    break;
                }
                position++;
            }
            if (chars[position] != '=' || position == length) {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
        }
        // skip equal sign
        position++;
        // skip space chars between equal and attribute value
        // (compatibility with RFC 1779)
        while (position < length) {
            if (chars[position] != ' ') {
                break;
            }
            position++;
        }
        // in case of oid attribute type add its values
        if ((tokenEnd - tokenStart > 4) && (chars[tokenStart + 3] == '.')
                && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
                && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
                && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
            tokenStart += 4; // ignore oid prefix
        }
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * Parses out a quoted attribute value, such as [cn="Example Name"].
     *
     * @return The value of the attribute.
     */
    private String readQuotedValue() {
        // Skips the opening quote. Unescaped text is copied back toward tokenStart; each escape
        // consumes at least two source chars, so the write index never overtakes the read index.
        position += 1;
        tokenStart = position;
        tokenEnd = tokenStart;
        while (true) {
            if (position == length) {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
            if (chars[position] == '"') {
                // We have reached the end of the string
                break;
            } else if (chars[position] == '\\') {
                // We have reached an escaped char, like \n or \,
                // We use tokens to store pre-parsed current AttributeValue.
                chars[tokenEnd] = readEscapedChar();
            } else {
                chars[tokenEnd] = chars[position];
            }
            position += 1;
            tokenEnd += 1;
        }
        // Skips the closing quote.
        position += 1;

        // Enclosing double-quote characters are not included in the returned value
        // Skip all trailing space chars. (Compatibility with RFC 1779).
        while (position < length && chars[position] == ' ') {
            position += 1;
        }

        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * Parses out a hex attribute value, such as [cn=#04024869].
     *
     * @return The value of the attribute.
     */
    private String readHexValue() {
        // Read the attribute value, which is an octothorpe followed by a
        // string of hex digits.
        if (position + 4 >= length) {
            // Requires leading <space>#XX at least
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // tokenStart stays on '#', so the returned text keeps it, e.g. "#04024869".
        tokenStart = position;
        // Skip '#' already checked by caller
        position += 1;

        for (; ; ) {
            if (position == length || chars[position] == '+' || chars[position] == ','
                    || chars[position] == ';') {
                // Return string formed by "#XX..."
                tokenEnd = position;
                break;
            } else if (chars[position] == ' ') {
                // Skip trailing spaces. (Compatibility with RFC 1779)
                tokenEnd = position;
                position += 1;

                while (position < length && chars[position] == ' ') {
                    position += 1;
                }

                break;
            } else if (chars[position] >= 'A' && chars[position] <= 'F') {
                // Convert uppercase hex letters to lowercase for canonical form.
                chars[position] += 32;
            }

            position += 1;
        }

        // 4 for '#' and two bytes as hex
        int hexLen = tokenEnd - tokenStart;
        // hexLen counts the '#' too, so a whole number of bytes gives an odd length of at least 5.
        // For example, "#0402" has hexLen 5 and holds 2 bytes.
        if (hexLen < 5 || (hexLen & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        byte[] encoded = new byte[hexLen / 2];
        // Every pair goes through hexPairValue, which throws on any non-hex digit.
        for (int i = 0, p = tokenStart + 1; i < encoded.length; p += 2, i++) {
            encoded[i] = (byte) hexPairValue(p);
        }
        // return string representation of hex value
        return new String(chars, tokenStart, hexLen);
    }

    /**
     * Parses out the attribute value, which is everything following the equal
     * sign (and spaces) up to, but not including, the first non-escaped space,
     * comma, semicolon, or plus sign.
     *
     * @return The value of the attribute.
     */
    private String readPlainValue() {
        // The value is compacted in place from tokenStart. trimEnd marks where the text stood
        // before the latest run of spaces.
        tokenStart = position;
        tokenEnd = position;
        while (position < length) {
            switch (chars[position]) {
                case ' ': {
                    // Skip any number of spaces
                    trimEnd = tokenEnd;
                    position += 1;
                    chars[tokenEnd++] = ' ';

                    scanSpaces:
                    while (position < length) {
                        switch (chars[position]) {
                            case ' ':
                                // Copy the space char
                                chars[tokenEnd++] = ' ';
                                position += 1;
                                break;
                            case ';':
                            case ',':
                            case '+':
                                // stop processing at space followed by comma,
                                // semicolon or plus will be processed by
                                // upper level
                                break scanSpaces;
                            default:
                                break scanSpaces;
                        }
                    }
                    if (position == length || chars[position] == ',' || chars[position] == '+'
                            || chars[position] == ';') {
                        // We have run to the end of the string,
                        // terminating in spaces, or have found a non-trailing
                        // comma or plus.
                        return new String(chars, tokenStart, trimEnd - tokenStart);
                    }
                    // Scanning resumes at the non-space char that ended the run.
                    break;
                }
                case '\\':
                    // readEscapedChar leaves position on the last char it consumed, so the step
                    // past it must come afterwards.
                    chars[tokenEnd++] = readEscapedChar();
                    // do not place position++ between ifs!
                    // should be after readEscapedChar
                    position += 1;
                    break;
                case ',':
                case '+':
                case ';':
                    // We have reached the end of the attribute value
                    // (unescaped comma or plus)
                    return new String(chars, tokenStart, tokenEnd - tokenStart);
                default:
                    chars[tokenEnd++] = chars[position];
                    position += 1;
            }
        }
        // the plain attribute value ends with the end of DN, return it
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * Returns the escaped attribute char, which is the next single character. This
     * always returns a non-null value. Initial position is expected to point on a
     * backslash (\).
     *
     * @return The escaped attribute char.
     */
    private char readEscapedChar() {
        // STRINGCHAR from RFC 2253
        position += 1;
        if (position == length) {
            // DN is invalid - we expect a character after escape char
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        // These specials are taken literally. Any other char starts a hex escape, e.g. "\41" gives
        // 'A'.
        switch (chars[position]) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '\"':
            case '#':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return chars[position];
            default:
                return readUtf8Escape();
        }
    }

    /**
     * Converts a sequence of escaped hex pairs, starting at the current position,
     * into a UTF8 character.
     *
     * @return The UTF8 character, or '?' if the sequence is not valid UTF8.
     */
    private char readUtf8Escape() {
        // position is on the first hex digit. After the increment it rests on the second digit,
        // which the caller steps past.
        int result = hexPairValue(position);
        position++;
        if (result < 128) {
            // one byte character
            return (char) result;
        } else if (result >= 192 && result <= 247) {
            int b = result;
            int count;
            // mask/compare hex values to determine the number of bytes
            if (b <= 223) {
                // two byte character
                result = b & 0x1F;
                count = 1;
            } else if (b <= 239) {
                // three byte character
                result = b & 0x0F;
                count = 2;
            } else {
                // four byte character
                result = b & 0x07;
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                position++;
                // On a bad continuation, '?' is returned and position stays where the scan
                // stopped.
                if (position == length || chars[position] != '\\') {
                    // at least count '\XX's are expected and
                    // we already at the end of DN string - expected and
                    // read values do not match - this is incorrect UTF8 char
                    return '?';
                }
                position++;
                // parse hex values
                b = hexPairValue(position);
                position++;
                // now expected to have 10xxxxxx (0x80 - 0xBF)
                // check the two bit mask
                if ((b & 0xC0) != 0x80) {
                    return '?';
                }
                // Each continuation byte adds 6 bits. For "\C3\A9": (0x03 << 6) + 0x29 = 0xE9.
                result = (result << 6) + (b & 0x3F);
            }
            return (char) result;
        } else {
            // incorrect first byte of UTF8 character
            return '?';
        }
    }

    /**
     * Converts the two hex digits starting at <code>p</code> into their value.
     *
     * @return The hex value; throws if <code>chars</code> does not contain valid hex
     * chars.
     */
    private int hexPairValue(int p) {
        // Convert the two chars starting at p into a byte-sized
        // int value.
        int dig1;
        int q = p + 1;
        // Both digits must lie inside the DN; a lone trailing digit throws.
        if (q >= length) {
            // Malformed DN: miss digit
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        // Accepts '0' to '9' (48 to 57), 'a' to 'f' (97 to 102) and 'A' to 'F' (65 to 70). For
        // example, "e9" gives 14 * 16 + 9 = 233.
        if (chars[p] >= 48 && chars[p] <= 57) {
            dig1 = chars[p] - 48;
        } else if (chars[p] >= 97 && chars[p] <= 102) {
            dig1 = chars[p] - 97 + 10;
        } else if (chars[p] >= 65 && chars[p] <= 70) {
            dig1 = chars[p] - 65 + 10;
        } else {
            // Malformed DN: wrong hex value
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        int dig2;
        if (chars[q] >= 48 && chars[q] <= 57) {
            dig2 = chars[q] - 48;
        } else if (chars[q] >= 97 && chars[q] <= 102) {
            dig2 = chars[q] - 97 + 10;
        } else if (chars[q] >= 65 && chars[q] <= 70) {
            dig2 = chars[q] - 65 + 10;
        } else {
            // Malformed DN: wrong hex value
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        return (dig1 << 4) + dig2;
    }

    /**
     * Parses the DN and returns the most specific value for the given name, or null
     * if the name is not found. For example, the name CN has the most specific
     * value in the DN string CN=Server, CN=QA, CN=Sales, O=Widget, C=US.
     *
     */
    public String findValue(String attributeType) {
        // All state is reset and chars recopied from dn, because an earlier parse overwrote the
        // buffer in place.
        position = 0;
        tokenStart = 0;
        tokenEnd = 0;
        trimEnd = 0;
        chars = dn.toCharArray();
        String attType = readAttributeType();
        if (attType == null) {
            return null;
        }
        String attValue;
        do {
            // An empty value, as in "CN=,O=x", is returned as "" when its type matches.
            attValue = "";
            if (position == length) {
                return null;
            }
            switch (chars[position]) {
                case '\"':
                    attValue = readQuotedValue();
                    break;
                case '+':
                case ',':
                case ';':
                    // empty value so just skip it to next position
                    break;
                case '#':
                    attValue = readHexValue();
                    break;
                default:
                    attValue = readPlainValue();
            }
            // The first match in RFC 2253 order wins, so "CN=Server, CN=QA" yields "Server".
            if (attributeType.equalsIgnoreCase(attType)) {
                // Found value should return it
                return attValue;
            }
            if (position >= length) {
                // we are in the end of the DN,
                // and still didn't find the expected name
                return null;
            }
            if (chars[position] != ',' && chars[position] != ';' && chars[position] != '+') {
                // RDN is badly formatted
                throw new IllegalStateException("Malformed DN: " + dn);
            }
            // '+' inside a multi-valued RDN is stepped over just like ',' or ';'.
            position++;
            attType = readAttributeType();
        } while (attType != null);
        // A separator with no attribute after it, such as a trailing comma, is malformed.
        throw new IllegalStateException("Malformed DN: " + dn);
    }


}
