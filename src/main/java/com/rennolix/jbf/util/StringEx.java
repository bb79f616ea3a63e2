package com.rennolix.jbf.util;

/**
 * String helpers: split, merge and replace.
 */
public class StringEx {

    /**
     * Only static helpers, so no instances.
     */
    private StringEx() {
    }

    /**
     * Splits input string <code>what</code> to pieces separated with sequence
     * <code>where</code>.
     *
     * @param what  string to be splitted
     * @param where string separator
     * @return the parts between the separators
     */
    public static String[] split(String what, String where) {
        // The separator must be non-empty. A trailing separator adds no empty last part, but
        // leading and doubled ones do: "a,,b," gives ["a", "", "b"], and "240x400" split on "x"
        // gives ["240", "400"]. A string without the separator comes back as a single element.
        String res[] = new String[0];
        String temp = what;
        while (true) {
            int pos = temp.indexOf(where);
            String part = temp;
            if (pos >= 0) {
                part = temp.substring(0, pos);
            }
            // The array grows by one element per part, copying each time, which suits short
            // strings only.
            String[] combined = new String[res.length + 1];
            System.arraycopy(res, 0, combined, 0, res.length);
            res = combined;
            res[res.length - 1] = part;
            if (pos < 0) {
                break;
            }
            temp = temp.substring(pos + where.length(), temp.length());
            if (temp.length() == 0) {
                break;
            }
        }
        return res;
    }

    /**
     * Concatenates two arrays.
     *
     * @param a1 first array
     * @param a2 second array
     * @return a new array with the elements of a1 followed by those of a2
     */
    public static String[] merge(String[] a1, String[] a2) {
        String[] ret = new String[a1.length + a2.length];
        System.arraycopy(a1, 0, ret, 0, a1.length);
        System.arraycopy(a2, 0, ret, a1.length, a2.length);
        return ret;
    }

    /**
     * The from string must be non-empty. Matches are replaced left to right without overlap, and
     * the inserted text is not searched again: replace("aaa", "aa", "b") gives "ba".
     */
    public static String replace(String source, String from, String to) {
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int end = source.indexOf(from);
        int sublen = from.length();
        while (end != -1) {
            sb.append(source.substring(start, end)).append(to);
            start = end + sublen;
            end = source.indexOf(from, start);
        }
        sb.append(source.substring(start, source.length()));
        return sb.toString();
    }
}
