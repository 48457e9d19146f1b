package pritetro;

/**
 * One way to read a SIM value, by its model case id, with the names and types of the Bundle
 * parameters it reads (types: INT, BOOLEAN, BOOLEAN_ARRAY, STRING, STRING_ARRAY).
 */
public class BaseCase {
    public static final int INT = 2102273;
    public static final int BOOLEAN = 2102275;
    public static final int BOOLEAN_ARRAY = 2102276;
    public static final int STRING = 2102277;
    public static final int STRING_ARRAY = 2102278;

    protected final int caseId;
    protected final String[] paramNames;
    protected final int[] paramTypes;

    public BaseCase(int caseId, String[] paramNames, int[] paramTypes) {
        this.caseId = caseId;
        this.paramNames = paramNames;
        this.paramTypes = paramTypes;
    }
}
