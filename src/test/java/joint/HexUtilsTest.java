/*
 * Checks hex output of four bytes: 0 gives 00, -1 gives ff and -128 gives 80, in lower case.
 */
package joint;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexUtilsTest {

    @Test
    public void writesTwoLowerCaseDigitsPerByteWithNegativeBytesUnsigned() {
        assertEquals("00ff7f80", HexUtils.toHex(new byte[] {0, -1, 127, -128}));
    }
}
