/*
 * Turns puzzle constraints into list cells and readable rule sentences, with every text table
 * loaded from resources once in the constructor. buildCell copies a constraint's attribute and
 * value pairs into a RuleCell, and buildRuleText writes its sentence. In "numbers" mode the
 * sentences come from format strings filled with labels made of a column name plus a value number.
 * In any other mode a template picked by the pair of attributes is filled with value phrases found
 * at stride times attribute plus the value the grid maps to. FixedValue, Together, Offset and
 * Neighbour constraints are handled.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import android.content.res.Resources;

import gr.valsalio.games.einsteinsriddle.R;
import gr.valsalio.games.einsteinsriddle.puzzle.Constraint;
import gr.valsalio.games.einsteinsriddle.puzzle.FixedValue;
import gr.valsalio.games.einsteinsriddle.puzzle.Neighbour;
import gr.valsalio.games.einsteinsriddle.puzzle.Offset;
import gr.valsalio.games.einsteinsriddle.puzzle.Together;

import java.util.Locale;

public final class RuleTextBuilder {
    private CharSequence[][] columnNames;
    private CharSequence[][] leftNeighborNames;
    private CharSequence[][] neighborNames;
    private CharSequence[][] leftNeighborDistanceNames;
    private CharSequence[][] neighborDistanceNames;
    private CharSequence[] locationRules;
    private CharSequence[] firstValueParts;
    private CharSequence[] secondValueParts;
    private CharSequence[] numbers;
    private CharSequence[] numberReplacements;
    private Resources resources;
    private String[] columnLabels;
    /**
     * Row width of the flat firstValueParts and secondValueParts tables, used as stride ×
     * attribute + grid value.
     */
    private int stride = CellIndexer.defaultStride();
    private IndexGrid grid;
    private CellIndexer indexer;
    private String mode;

    public RuleTextBuilder(Resources resources, String mode, IndexGrid values, CellIndexer indexer) {
        this.resources = resources;
        this.mode = mode;
        this.grid = values;
        this.indexer = indexer;
        loadResources();
    }

    /**
     * Locale.US keeps the %d digits ASCII whatever the device locale; the label uses the raw
     * value, not the grid-mapped one.
     */
    private String formatLabel(int column, int row) {
        return String.format(Locale.US, "%s%d", columnLabels[column], row);
    }

    private String applyNumberReplacements(String text) {
        // Text comes back unchanged when either table is absent or their lengths differ, since the
        // pairs are matched by position.
        if (numbers == null || numberReplacements == null) {
            return text;
        }
        if (numberReplacements.length != numbers.length) {
            return text;
        }
        // Each numbers[i] is replaced everywhere by numberReplacements[i] in array order, so a
        // later pair also sees text written by an earlier one.
        for (int i = 0; i < numbers.length; i++) {
            text = text.replace(numbers[i], numberReplacements[i]);
        }
        return text;
    }

    private void loadResources() {
        CharSequence[] names = resources.getTextArray(R.array.column_names);
        columnLabels = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            columnLabels[i] = names[i].toString();
        }
        numberReplacements = resources.getTextArray(R.array.number_replacements);
        numbers = resources.getTextArray(R.array.numbers);
        firstValueParts = loadTextArray(R.array.values_first_part);
        secondValueParts = loadTextArray(R.array.values_second_part);
        // Each pair table has one resource per first attribute, 0 to 5, and buildRuleText indexes
        // each row by the second attribute.
        int[] columnResourceIds = {R.array.column_0, R.array.column_1, R.array.column_2, R.array.column_3, R.array.column_4, R.array.column_5};
        columnNames = loadTextArrays(columnResourceIds);
        int[] resourceIds = new int[]{R.array.left_neighbor_0, R.array.left_neighbor_1, R.array.left_neighbor_2, R.array.left_neighbor_3, R.array.left_neighbor_4, R.array.left_neighbor_5};
        leftNeighborNames = loadTextArrays(resourceIds);
        resourceIds = new int[]{R.array.neighbor_0, R.array.neighbor_1, R.array.neighbor_2, R.array.neighbor_3, R.array.neighbor_4, R.array.neighbor_5};
        neighborNames = loadTextArrays(resourceIds);
        resourceIds = new int[]{R.array.distance_left_neighbor_0, R.array.distance_left_neighbor_1, R.array.distance_left_neighbor_2, R.array.distance_left_neighbor_3, R.array.distance_left_neighbor_4, R.array.distance_left_neighbor_5};
        leftNeighborDistanceNames = loadTextArrays(resourceIds);
        resourceIds = new int[]{R.array.distance_neighbor_0, R.array.distance_neighbor_1, R.array.distance_neighbor_2, R.array.distance_neighbor_3, R.array.distance_neighbor_4, R.array.distance_neighbor_5};
        neighborDistanceNames = loadTextArrays(resourceIds);
        locationRules = loadTextArray(R.array.location_rules);
    }

    /**
     * Returns a new array holding the same elements, so writes to it leave the array from
     * getTextArray untouched.
     */
    private CharSequence[] loadTextArray(int resourceId) {
        CharSequence[] source = resources.getTextArray(resourceId);
        CharSequence[] result = new CharSequence[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    private CharSequence[][] loadTextArrays(int[] resourceIds) {
        // Always builds six rows, so resourceIds needs at least six entries; each row is then
        // replaced by its own resource's array, so row lengths can differ from the first.
        CharSequence[][] result = new CharSequence[6][resources.getTextArray(resourceIds[0]).length];
        for (int i = 0; i < 6; i++) {
            result[i] = loadTextArray(resourceIds[i]);
        }
        return result;
    }

    public final RuleCell buildCell(Constraint constraint) {
        RuleCell cell = new RuleCell();
        // The type checks are separate ifs, not else-if; a constraint of none of the four types
        // yields a cell with zero numbers and null text.
        if (constraint instanceof FixedValue) {
            cell.setKind(RuleType.LOCATION);
            FixedValue rule = (FixedValue) constraint;
            // For a location rule, row is the attribute and col its value, while the cell's value
            // holds the position.
            cell.setValue(rule.getPosition());
            int row = rule.getAttribute();
            int col = rule.getValue();
            cell.setIndex(indexer.getImageResource(row, col));
            cell.setRow(row);
            cell.setCol(col);
        }
        if (constraint instanceof Together) {
            cell.setKind(RuleType.COLUMN);
            // A column rule has no distance, so its value is 0.
            cell.setValue(0);
            Together rule = (Together) constraint;
            int row = rule.getFirstAttribute();
            int col = rule.getFirstValue();
            cell.setIndex(indexer.getImageResource(row, col));
            int row2 = rule.getSecondAttribute();
            int col2 = rule.getSecondValue();
            // otherIndex and the other row and column describe the second item of the pair.
            cell.setOtherIndex(indexer.getImageResource(row2, col2));
            cell.setRow(row);
            cell.setCol(col);
            cell.setOtherRow(row2);
            cell.setOtherCol(col2);
        }
        if (constraint instanceof Offset) {
            cell.setKind(RuleType.DIRECTED_NEIGHBOR);
            Offset rule = (Offset) constraint;
            // value keeps the offset, which buildRuleText uses to choose between adjacent and
            // distance wording.
            cell.setValue(rule.getOffset());
            int row = rule.getFirstAttribute();
            int col = rule.getFirstValue();
            cell.setIndex(indexer.getImageResource(row, col));
            int row2 = rule.getSecondAttribute();
            int col2 = rule.getSecondValue();
            cell.setOtherIndex(indexer.getImageResource(row2, col2));
            cell.setRow(row);
            cell.setCol(col);
            cell.setOtherRow(row2);
            cell.setOtherCol(col2);
        }
        if (constraint instanceof Neighbour) {
            cell.setKind(RuleType.NEIGHBOR);
            Neighbour rule = (Neighbour) constraint;
            cell.setValue(rule.getOffset());
            int row = rule.getFirstAttribute();
            int col = rule.getFirstValue();
            cell.setIndex(indexer.getImageResource(row, col));
            int row2 = rule.getSecondAttribute();
            int col2 = rule.getSecondValue();
            cell.setOtherIndex(indexer.getImageResource(row2, col2));
            cell.setRow(row);
            cell.setCol(col);
            cell.setOtherRow(row2);
            cell.setOtherCol(col2);
        }
        return cell;
    }

    public final String buildRuleText(Constraint constraint) {
        // These defaults stay in place for a constraint of none of the four types, which reaches
        // the end with an empty template.
        int firstIndex = 0;
        int secondIndex = 0;
        String template = "";
        int offset = 0;
        if (constraint instanceof FixedValue) {
            FixedValue rule = (FixedValue) constraint;
            int row = rule.getAttribute();
            int col = rule.getValue();
            // Index into firstValueParts: with row 2 and a grid value of 3, it is 2 × stride + 3.
            int index = (this.stride * row) + grid.valueAt(row, col);
            // Positions are zero-based, so position 0 is written as 1.
            offset = rule.getPosition() + 1;
            if (this.mode.equals("numbers")) {
                // Only location sentences go through applyNumberReplacements, and they do in both
                // modes.
                return applyNumberReplacements(this.resources.getString(R.string.location_number_rule, formatLabel(row, col), offset));
            }
            // The template is chosen by the attribute alone and receives the value phrase and the
            // one-based position.
            return applyNumberReplacements(String.format(this.locationRules[row].toString(), this.firstValueParts[index], offset));
        }
        if (constraint instanceof Together) {
            Together rule = (Together) constraint;
            int row = rule.getFirstAttribute();
            int otherRow = rule.getSecondAttribute();
            firstIndex = (this.stride * row) + grid.valueAt(row, rule.getFirstValue());
            secondIndex = (this.stride * otherRow) + grid.valueAt(otherRow, rule.getSecondValue());
            // Templates are indexed by first and then second attribute; a Together rule in word
            // mode leaves offset at 0 and so takes the two-argument format at the end.
            template = this.columnNames[row][otherRow].toString();
            if (this.mode.equals("numbers")) {
                // Labels here use the raw values, not the grid-mapped indexes used in word mode.
                return this.resources.getString(R.string.column_number_rule, formatLabel(row, rule.getFirstValue()), formatLabel(otherRow, rule.getSecondValue()));
            }
        }
        if (constraint instanceof Offset) {
            Offset rule = (Offset) constraint;
            int row = rule.getFirstAttribute();
            int otherRow = rule.getSecondAttribute();
            firstIndex = (this.stride * row) + grid.valueAt(row, rule.getFirstValue());
            secondIndex = (this.stride * otherRow) + grid.valueAt(otherRow, rule.getSecondValue());
            offset = rule.getOffset();
            if (this.mode.equals("numbers")) {
                // Offset 1 has its own wording; any other offset passes the number as the middle
                // argument.
                if (offset == 1) {
                    return this.resources.getString(R.string.left_neighbor_number_rule, formatLabel(row, rule.getFirstValue()), formatLabel(otherRow, rule.getSecondValue()));
                }
                return this.resources.getString(R.string.left_neighbor_distance_number_rule, formatLabel(row, rule.getFirstValue()), offset, formatLabel(otherRow, rule.getSecondValue()));
            }
            // Only offsets above 1 use a distance template, so an offset of 0 or below falls back
            // to the adjacent template and the two-argument format.
            template = offset > 1 ? this.leftNeighborDistanceNames[row][otherRow].toString() : this.leftNeighborNames[row][otherRow].toString();
        }
        if (constraint instanceof Neighbour) {
            Neighbour rule = (Neighbour) constraint;
            int row = rule.getFirstAttribute();
            int otherRow = rule.getSecondAttribute();
            firstIndex = (this.stride * row) + grid.valueAt(row, rule.getFirstValue());
            secondIndex = (this.stride * otherRow) + grid.valueAt(otherRow, rule.getSecondValue());
            offset = rule.getOffset();
            if (this.mode.equals("numbers")) {
                if (offset == 1) {
                    return this.resources.getString(R.string.neighbor_number_rule, formatLabel(row, rule.getFirstValue()), formatLabel(otherRow, rule.getSecondValue()));
                }
                return this.resources.getString(R.string.neighbor_distance_number_rule, formatLabel(row, rule.getFirstValue()), offset, formatLabel(otherRow, rule.getSecondValue()));
            }
            // Makes the same choice as for Offset, using the undirected neighbour tables.
            template = offset > 1 ? this.neighborDistanceNames[row][otherRow].toString() : this.neighborNames[row][otherRow].toString();
        }
        // Distance templates take the offset between the two value phrases, for example first
        // phrase, 2, second phrase.
        if (offset > 1) {
            return String.format(template, this.firstValueParts[firstIndex], offset, this.secondValueParts[secondIndex]);
        }
        // An empty template here formats to an empty string, provided both phrase tables have an
        // entry 0.
        return String.format(template, this.firstValueParts[firstIndex], this.secondValueParts[secondIndex]);
    }
}
