/*
 * Captures System.out while Text.main runs and checks that the trimmed output is 6=== followed by
 * a four-digit number with no leading zero.
 */
package ljcx.hl.ui;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

/** Text prints a random four-digit order number. */
public class TextTest {
    @Test
    public void printsSixAndFourDigits() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            Text.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The printed text doubles as the failure message, so a mismatch shows what was printed.
        assertTrue(buffer.toString(), buffer.toString().trim().matches("6===[1-9][0-9]{3}"));
    }
}
