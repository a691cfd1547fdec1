/*
 * Asks the user for a star rating, then either offers a store review or opens a rating form. A
 * rating above 2 brings in the store block, whose review button opens the app's store listing and
 * whose cancel button closes the screen. A rating of 2 or less swaps this screen for an
 * XlDocumentFragment set up as a Rating form for the organisation. Every exit (both cancels, the
 * review button and a low rating) pops the back stack, so it relies on this screen having been
 * added to it.
 */
package nl.wellenix.android.xlfinder.app.fragments;

import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import nl.wellenix.android.xlfinder.R;
import nl.wellenix.android.xlfinder.app.xldocuments.XlDocumentFragment;

/**
 * Registers itself as the rating bar's change listener in onCreateView.
 */
public class RateAppFragment extends Fragment implements RatingBar.OnRatingBarChangeListener{
    private Fragment _this = this;
    private TextView _cancel;
    private TextView _storeCancel;
    private TextView _storeReview;
    private LinearLayout _storeBlock;
    private LinearLayout _ratingBlock;
    private RatingBar _ratingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_rate_app, container, false);
        _cancel = (TextView) view.findViewById(R.id.cancel);
        _storeCancel = (TextView) view.findViewById(R.id.store_cancel);
        _storeReview = (TextView) view.findViewById(R.id.store_review);
        _storeBlock = (LinearLayout) view.findViewById(R.id.store_block);
        _ratingBlock = (LinearLayout) view.findViewById(R.id.rating_block);
        _ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);

        _cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().popBackStackImmediate();
            }
        });

        _storeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().popBackStackImmediate();
            }
        });
        _storeReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app. When no activity handles it, the
                    // catch retries with the store's web page for the same package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                // Closes the rating screen once the store has been launched.
                getActivity().getFragmentManager().popBackStackImmediate();
            }
        });
        _ratingBar.setOnRatingBarChangeListener(this);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
        // Fades the rating block to transparent and sets it GONE only when the fade ends, so it
        // stops taking space after it has faded.
        _ratingBlock.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                _ratingBlock.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The test is strictly greater than 2. A rating of 3 stars shows the store block, and a
        // rating of 2 stars opens the form.
        if(rating > 2){
            _storeBlock.setVisibility(View.VISIBLE);
            // Makes the block visible first, then animates its alpha up to fully opaque.
            _storeBlock.animate().alpha(1);
        }else{
            Bundle rateBundle = new Bundle();
            XlDocumentFragment fragment = new XlDocumentFragment();
            Map<String, String> strings = new HashMap<String, String>();
            // The form's save message is replaced by the rating-specific text. It is passed as a
            // map serialized into the bundle under "CustomText", which works because HashMap is
            // Serializable.
            strings.put("inputform_save_message", getResources().getString(R.string.rateapp_send_message));

            rateBundle.putSerializable("CustomText", (Serializable) strings);
            // Pops the rating screen before pushing the form, so Back from the form skips the
            // rating screen. The manager is taken first: the popped screen no longer has one.
            FragmentManager fragmentManager = getFragmentManager();
            getActivity().getFragmentManager().popBackStackImmediate();
            // Together with the folder type code below, this tells the document fragment which
            // kind of document form to build.
            rateBundle.putString("DocumentTypeCode", "Rating");
            rateBundle.putString("FolderTypeCode", "Organisation");
            fragment.setArguments(rateBundle);
            // Replaces the container with the form and adds it to the back stack, so Back from the
            // form returns to the screen that was below the rating screen.
            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, fragment).addToBackStack("stack").commit();
        }
    }
}
