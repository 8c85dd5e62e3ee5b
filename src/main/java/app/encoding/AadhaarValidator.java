/*
 * Validates a digit string with the Verhoeff scheme: digits are read from the right, each is
 * permuted by its position and folded into a running check through the multiplication table, and
 * the string passes when the check ends at 0. The length is not checked here.
 */
package app.encoding;

/**
 * The Aadhaar number's check digit: the Verhoeff checksum over all twelve digits comes out 0 for
 * a valid number. Callers check the length (12) first.
 */
public final class AadhaarValidator {

    // Multiplication table of the dihedral group D5
    static final int[][] MULTIPLY = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7},
            {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2},
            {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};

    // Permutation applied to a digit by its position from the right
    static final int[][] PERMUTE = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7},
            {9, 4, 5, 3, 1, 2, 6, 8, 7, 0},
            {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5},
            {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    private AadhaarValidator() {
    }

    /**
     * True when the number is all digits and its Verhoeff checksum is 0. A null or non-digit
     * value is invalid.
     */
    public static boolean isValid(String number) {
        // Java's \d matches only the ASCII digits 0 to 9, so the subtraction below always gives 0
        // to 9, a valid table column.
        if (number == null || number.isEmpty() || !number.matches("\\d+")) {
            return false;
        }
        int check = 0;
        int length = number.length();
        for (int i = 0; i < length; i++) {
            int digit = number.charAt(length - 1 - i) - '0';
            // The permutation table has eight rows, so the pattern repeats every eight positions;
            // for "0" the check is MULTIPLY[0][PERMUTE[0][0]] = 0, so a lone zero passes.
            check = MULTIPLY[check][PERMUTE[i % 8][digit]];
        }
        return check == 0;
    }
}
