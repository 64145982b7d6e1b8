/*
 * Holds one rule's display data as plain mutable fields with getters and setters and no logic of
 * its own. RuleTextBuilder.buildCell fills kind, value, both image indexes and both row and column
 * pairs. RuleAdapter copies only text, state and rank and reads state to pick a row colour.
 * RuleTextComparator orders cells by state and rank.
 */
package gr.valsalio.games.einsteinsriddle.ui;

public final class RuleCell {
    private int rank;
    private String text;
    /**
     * RuleAdapter colours -1 red and 1 green.
     */
    private int state;
    private int index;
    private int otherIndex;
    private int kind;
    /**
     * Holds the position for a location rule, 0 for a column rule, and the offset for both
     * neighbour kinds.
     */
    private int value;
    private int row;
    private int col;
    private int otherRow;
    private int otherCol;

    public final int getRank() {
        return rank;
    }

    public final void setRank(int value) {
        this.rank = value;
    }

    public final void setText(String value) {
        text = value;
    }

    public final String getText() {
        return text;
    }

    public final void setState(int value) {
        state = value;
    }

    public final int getState() {
        return state;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final int getIndex() {
        return index;
    }

    public final void setOtherIndex(int value) {
        otherIndex = value;
    }

    public final int getOtherIndex() {
        return otherIndex;
    }

    public final void setKind(int value) {
        kind = value;
    }

    public final int getKind() {
        return kind;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setRow(int value) {
        row = value;
    }

    public final int getRow() {
        return row;
    }

    public final void setCol(int value) {
        col = value;
    }

    public final int getCol() {
        return col;
    }

    public final void setOtherRow(int value) {
        otherRow = value;
    }

    public final int getOtherRow() {
        return otherRow;
    }

    public final void setOtherCol(int value) {
        otherCol = value;
    }

    public final int getOtherCol() {
        return otherCol;
    }
}
