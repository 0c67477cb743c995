/*
 * A TaskParam with every base field null; toString prints fixed null placeholders for taskKey and
 * checkBtFiles before the base description.
 */
package app.download;

public final class BtTaskParam extends TaskParam {

    @Override
    public String toString() {
        return "BtTaskParam("
                + "taskKey='null'"
                + ", checkBtFiles=null"
                + ", baseTaskParam=" + super.toString()
                + ")";
    }

    /**
     * @hidden
     */
    protected BtTaskParam() {
        super(null, null,
                null, null, null,
                null);
    }
}
