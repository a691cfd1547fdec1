/*
 * Renders one document, identified by the organisation code, document code and folder id extras,
 * into the info_root layout, and uses the Title extra as the action bar title. The document
 * manager gets the organisation code before the UI manager builds the layout.
 */
package nl.wellenix.android.xlfinder.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.library.XlFinderApp;

public class LocalMapDocumentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_map_document);

        LinearLayout infoRoot = (LinearLayout)findViewById(R.id.info_root);

        String organisationCode = "";
        String documentCode = "";
        String folderId = "";

        // Missing extras become an empty bundle, so each lookup below falls back to an empty
        // string instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if(extras.getString("OrganisationCode") != null) {
            organisationCode = extras.getString("OrganisationCode");
        }

        if(extras.getString("DocumentCode") != null) {
            documentCode = extras.getString("DocumentCode");
        }

        // LocalMapActivity sends no FolderId, so on that path the folder id stays empty.
        if(extras.getString("FolderId") != null) {
            folderId = extras.getString("FolderId");
        }

        if(extras.getString("Title") != null) {
            this.getActionBar().setTitle(extras.getString("Title"));
        }

        try {

            // The organisation code is set first so that the rendering below works with it.
            XlFinderApp.getDocumentManager(getApplicationContext()).setOrganisationCode(organisationCode);

            // Render
            XlFinderApp.getDocumentUIManager(getApplicationContext()).createDocumentLayout(infoRoot, this, documentCode, folderId, 16, null);
        } catch(Exception ex) {
            // Failures are logged and reported to the user with a short message.
            ex.printStackTrace();
            Toast.makeText(this, R.string.error_occured, Toast.LENGTH_LONG).show();
        }
    }
}
