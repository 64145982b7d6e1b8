package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * Decodes the clues of the puzzle data.
 * <p>
 * A clue is six characters, a kind letter then five digits:
 * <ul>
 * <li>F x y w 0 0: {@link FixedValue}, value w of attribute y in column x
 * <li>T a v b w 0: {@link Together}, value v of attribute a with value w of attribute b
 * <li>O a v b w d: {@link Offset}, value w of attribute b d columns right of value v of attribute a
 * <li>N a v b w d: {@link Neighbour}, the two d columns apart on either side
 * </ul>
 */
public final class ClueParser {
    private ClueParser() {
    }

    public static Constraint parse(String clue) {
        int[] d = new int[5];
        for (int i = 0; i < d.length; i++) {
            // Each character after the kind letter is one digit. A clue shorter than six
            // characters throws StringIndexOutOfBoundsException.
            d[i] = clue.charAt(i + 1) - '0';
        }
        switch (clue.charAt(0)) {
            case 'F':
                // Only the first three digits are used; the last two are read and ignored.
                return new FixedValue(d[0], d[1], d[2]);
            case 'T':
                // The fifth digit is read but not passed on.
                return new Together(d[0], d[1], d[2], d[3]);
            case 'O':
                return new Offset(d[0], d[1], d[2], d[3], d[4]);
            case 'N':
                return new Neighbour(d[0], d[1], d[2], d[3], d[4]);
            default:
                // Any kind letter other than F, T, O and N is rejected.
                throw new IllegalArgumentException("Unknown clue: " + clue);
        }
    }
}
