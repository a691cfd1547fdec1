/*
 * Checks that DocumentLanguage.fromString maps wire codes to constants only on a whole-text match,
 * and gives null for text that matches no code.
 */
package nl.wellenix.TravelAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EnumCodesTest {

    @Test
    public void wireCodesMatchOnTheWholeText() {
        assertEquals(DocumentLanguage.ENGLISH, DocumentLanguage.fromString("1"));
        assertEquals(DocumentLanguage.ENGLISHGB, DocumentLanguage.fromString("101"));
        // Round-trips through getValue().toString(), so this case holds whatever code that
        // constant carries, without writing the code into the test.
        assertEquals(DocumentLanguage.PORTUGUESEBRAZILIAN,
                DocumentLanguage.fromString(DocumentLanguage.PORTUGUESEBRAZILIAN.getValue().toString()));
        // "11" begins with the code "1". A prefix or partial match would return ENGLISH here, so
        // null shows that the whole text must equal one code.
        assertNull(DocumentLanguage.fromString("11"));
    }
}
