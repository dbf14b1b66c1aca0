package de.talnolor.rmv.navigation;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import android.view.View;

import java.util.List;

/**
 * Manages a back stack of fragments within a container.
 */
@Keep
public interface StackNavigationController {

    /**
     * Add a fragment into the container.
     *
     * @param fragment The fragment to be added.
     */
    void addToStack(@NonNull Fragment fragment);

    /**
     * Add a fragment to the container.
     *
     * @param fragment The fragment to be added.
     */
    void addToStack(@NonNull Fragment fragment, boolean animated);

    /**
     * Add a fragment to the container.
     *
     * @param fragment         The fragment to be added.
     * @param tag              An id for the fragment which can be used to get it again.
     * @param addToBackStack   If set to true, the added fragment gets added to the back stack.
     * @param viewPairs        An optional list of shared view pairs.
     */
    void addToStack(@NonNull Fragment fragment, String tag, boolean addToBackStack, @Nullable List<? extends kotlin.Pair<? extends View, String>> viewPairs);

    /**
     * Add a fragment to the container.
     *
     * @param fragment         The fragment to be added.
     * @param tag              An ID for the fragment which can be used to get it again.
     * @param addToBackStack   If set to true, the added fragment gets added to the back stack.
     */
    void addToStack(@NonNull Fragment fragment, String tag, boolean addToBackStack);

    /**
     * Pop the fragment on top of the stack.
     */
    void popBackStack();

    /**
     * Pop the fragments until finding the one with the given tag. If inclusive, that fragment is removed as well.
     */
    void popBackStack(String tag, boolean inclusive);

    /**
     * Remove all fragments of this navigation stack.
     */
    void clearBackStack();

    /**
     * The number of fragments currently in this back stack
     */
    int stackSize();
}
