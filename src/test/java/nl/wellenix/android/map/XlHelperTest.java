/*
 * Writes a list to a named file through XlHelper and reads it back equal. It then deletes the file
 * and checks that reading a missing file yields null. The files go in the Robolectric
 * application's private storage.
 */
package nl.wellenix.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XlHelperTest {

    @Test
    public void objectWrittenToAFileIsReadBackAndAMissingFileReadsAsNull() {
        Context context = RuntimeEnvironment.getApplication();
        XlHelper.writeToFile("Organisation", new ArrayList<String>(Arrays.asList("a", "b")), context);
        assertEquals(Arrays.asList("a", "b"), XlHelper.readFromFile("Organisation", context));
        XlHelper.deleteFile("Organisation", context);
        // After deleteFile, the read yields null rather than throwing.
        assertNull(XlHelper.readFromFile("Organisation", context));
    }
}
