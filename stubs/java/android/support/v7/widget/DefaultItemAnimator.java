/*
 * Stand-in for the v7 support library's DefaultItemAnimator: the animator RecommandHorView sets;
 * items here change without animation.
 */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
