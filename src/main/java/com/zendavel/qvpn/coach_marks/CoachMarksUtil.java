/*
 * Computes screen positions for coach-mark arrows and their description text around a highlighted
 * view. It also checks whether an intent carries a usable X/Y pair. Arrow methods take the
 * highlighted view's position and size and the arrow's size, and pick a formula by arrow number: 1
 * to 3 for side placements, 4 for top and bottom. Description methods first call the matching
 * arrow method, then offset by arrow and text sizes so the text sits past the arrow's far end.
 * Every switch returns 0 for an arrow number it does not handle. Size terms use int division and
 * truncate before being added to the float position.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.Intent;
import android.view.View;

public class CoachMarksUtil {

    /**
     * Arrow numbers select the formula in each switch: 1 to 3 are handled only by the left and
     * right placements, and 4 only by the top and bottom ones.
     */
    private static final int ARROW1 = 1;
    private static final int ARROW2 = 2;
    private static final int ARROW3 = 3;
    private static final int ARROW4 = 4;

    private static int getStatusBarOffset() {
        return 5;
    }

    private static int getToolBarOffset() {
        return 50;
    }

    /**
     * Phones add the toolbar offset on top of the status bar one, so a tablet gets 5 and a phone
     * gets 5 + 50 = 55.
     */
    public static int getTotalOffset(boolean isTabletDevice) {
        return isTabletDevice ? getStatusBarOffset() : getStatusBarOffset() + getToolBarOffset();
    }

    /**
     * Right edge of the highlighted view, used as the arrow's left X whenever the text lies to the
     * right. It ignores the arrow number.
     */
    public static float getArrowXWithTextOnRight(View viewOfCircularReveal) {
        return viewOfCircularReveal.getX() + viewOfCircularReveal.getWidth();
    }

    /**
     * Starts at the highlighted view's vertical middle and lifts the arrow by a fraction of its
     * height that depends on its number. Example: view Y 100, height 60, arrow height 50; ARROW1
     * gives 100 + 30 - 40 = 90, and ARROW2 gives 100 + 30 - 10 = 120.
     */
    public static float getArrowYWithTextOnRight(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW1:
                return viewOfCircularReveal.getY() + viewOfCircularReveal.getHeight() / 2 - 4 * arrow.getHeight() / 5;
            case ARROW2:
                return viewOfCircularReveal.getY() + viewOfCircularReveal.getHeight() / 2 - arrow.getHeight() / 5;
            case ARROW3:
                return viewOfCircularReveal.getY() + viewOfCircularReveal.getHeight() / 2 - arrow.getHeight() / 3;
            default:
                return 0;
        }
    }

    /**
     * Arrows 1 and 2 end part way along the arrow's width from the view's horizontal centre, while
     * arrow 3 sits flush against the view's left edge. Example: view X 200, width 80, arrow width
     * 130; ARROW1 gives 200 - 120 + 40 = 120.
     */
    public static float getArrowXWithTextOnLeft(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW1:
                return viewOfCircularReveal.getX() - (12 * arrow.getWidth() / 13) + viewOfCircularReveal.getWidth() / 2;
            case ARROW2:
                return viewOfCircularReveal.getX() - (9 * arrow.getWidth() / 10) + viewOfCircularReveal.getWidth() / 2;
            case ARROW3:
                return viewOfCircularReveal.getX() - arrow.getWidth();
            default:
                return 0;
        }
    }

    /**
     * Arrow 1 starts at the view's bottom edge and arrow 2 ends at its top edge. Arrow 3 is
     * centred vertically and shifted up by two thirds of the arrow height.
     */
    public static float getArrowYWithTextOnLeft(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW1:
                return viewOfCircularReveal.getY() + viewOfCircularReveal.getHeight();
            case ARROW2:
                return viewOfCircularReveal.getY() - arrow.getHeight();
            case ARROW3:
                return viewOfCircularReveal.getY() + viewOfCircularReveal.getHeight() / 2 - 2 * arrow.getHeight() / 3;
            default:
                return 0;
        }
    }

    /**
     * Centres on the view's middle, shifted left by a third of the arrow width. Only arrow 4 is
     * placed.
     */
    public static float getArrowXWithTextOnTop(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return viewOfCircularReveal.getX() + viewOfCircularReveal.getWidth() / 2 - arrow.getWidth() / 3;
            default:
                return 0;
        }
    }

    /**
     * The arrow's bottom meets the view's top edge.
     */
    public static float getArrowYWithTextOnTop(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return viewOfCircularReveal.getY() - arrow.getHeight();
            default:
                return 0;
        }
    }

    /**
     * Shifted left by two thirds of the arrow width, unlike the one third used when the text is on
     * top.
     */
    public static float getArrowXWithTextOnBottom(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return viewOfCircularReveal.getX() + viewOfCircularReveal.getWidth() / 2 - 2 * arrow.getWidth() / 3;
            default:
                return 0;
        }
    }

    /**
     * The arrow's top meets the view's bottom edge.
     */
    public static float getArrowYWithTextOnBottom(View viewOfCircularReveal, View arrow, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return viewOfCircularReveal.getY() + viewOfCircularReveal.getHeight();
            default:
                return 0;
        }
    }

    /**
     * Places the text so its right edge meets the arrow's left X. With no switch of its own, an
     * unhandled arrow number yields 0 minus the text width.
     */
    public static float getDescriptionXWithArrowOnRight(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        return CoachMarksUtil.getArrowXWithTextOnLeft(viewOfCircularReveal, arrow, arrowNumber) - textView.getWidth();
    }

    /**
     * Centres the text on a point lower in the arrow, by a fraction of the arrow height chosen per
     * number. Example: arrow Y 160, text height 40, arrow height 50; ARROW1 gives 160 - 20 + 30 =
     * 170.
     */
    public static float getDescriptionYWithArrowOnRight(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW1:
                return CoachMarksUtil.getArrowYWithTextOnLeft(viewOfCircularReveal, arrow, arrowNumber) - (textView.getHeight() / 2) + (3 * arrow.getHeight()) / 5;
            case ARROW2:
                return CoachMarksUtil.getArrowYWithTextOnLeft(viewOfCircularReveal, arrow, arrowNumber) - (textView.getHeight() / 2) + (arrow.getHeight()) / 5;
            case ARROW3:
                return CoachMarksUtil.getArrowYWithTextOnLeft(viewOfCircularReveal, arrow, arrowNumber) - (textView.getHeight() / 2) + (arrow.getHeight()) / 3;
            default:
                return 0;
        }
    }

    /**
     * Starts from the view's right edge and moves right by the same width fractions used in
     * getArrowXWithTextOnLeft, then back by a third of the text width. Arrow 3 puts the text just
     * past the arrow's full width.
     */
    public static float getDescriptionXWithArrowOnLeft(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW1:
                return CoachMarksUtil.getArrowXWithTextOnRight(viewOfCircularReveal) + (12 * arrow.getWidth()) / 13 - (textView.getWidth() / 3);
            case ARROW2:
                return CoachMarksUtil.getArrowXWithTextOnRight(viewOfCircularReveal) + (9 * arrow.getWidth()) / 10 - (textView.getWidth() / 3);
            case ARROW3:
                return CoachMarksUtil.getArrowXWithTextOnRight(viewOfCircularReveal) + arrow.getWidth();
            default:
                return 0;
        }
    }

    /**
     * Arrow 1 puts the text above the arrow's top, and arrow 2 just below the arrow's bottom.
     * Arrow 3 lowers the text by two thirds of the arrow height and raises it by a third of the
     * text height.
     */
    public static float getDescriptionYWithArrowOnLeft(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW1:
                return CoachMarksUtil.getArrowYWithTextOnRight(viewOfCircularReveal, arrow, arrowNumber) - (textView.getHeight());
            case ARROW2:
                return CoachMarksUtil.getArrowYWithTextOnRight(viewOfCircularReveal, arrow, arrowNumber) + arrow.getHeight();
            case ARROW3:
                return CoachMarksUtil.getArrowYWithTextOnRight(viewOfCircularReveal, arrow, arrowNumber) + 2 * arrow.getHeight() / 3 - (textView.getHeight() / 3);
            default:
                return 0;
        }
    }

    /**
     * Adds back two thirds of the arrow width to the arrow X and centres the text on that point.
     */
    public static float getDescriptionXWithArrowOnBottom(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return CoachMarksUtil.getArrowXWithTextOnTop(viewOfCircularReveal, arrow, arrowNumber) + (2 * arrow.getWidth()) / 3 - (textView.getWidth() / 2);
            default:
                return 0;
        }
    }

    /**
     * The text's bottom sits on the arrow's top edge.
     */
    public static float getDescriptionYWithArrowOnBottom(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return CoachMarksUtil.getArrowYWithTextOnTop(viewOfCircularReveal, arrow, arrowNumber) - textView.getHeight();
            default:
                return 0;
        }
    }

    /**
     * Adds a third of the arrow width to the arrow X and centres the text on that point.
     */
    public static float getDescriptionXWithArrowOnTop(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return CoachMarksUtil.getArrowXWithTextOnBottom(viewOfCircularReveal, arrow, arrowNumber) + arrow.getWidth() / 3 - (textView.getWidth() / 2);
            default:
                return 0;
        }
    }

    /**
     * The text's top sits just below the arrow's bottom edge.
     */
    public static float getDescriptionYWithArrowOnTop(View viewOfCircularReveal, View arrow, View textView, int arrowNumber) {
        switch (arrowNumber) {
            case ARROW4:
                return CoachMarksUtil.getArrowYWithTextOnBottom(viewOfCircularReveal, arrow, arrowNumber) + arrow.getHeight();
            default:
                return 0;
        }
    }

    /**
     * True only for a non-null intent whose two int extras are both present and not -1. A missing
     * key reads back as -1, the same value DashboardCoachMarkIntentHelper writes when a view is
     * not found, so both cases are rejected. A real coordinate of -1 would be rejected too.
     */
    public static boolean isIntentDataEligibleFor(Intent dashboardIntent, String dataKeyX, String dataKeyY) {
        return dashboardIntent != null &&
                dashboardIntent.getIntExtra(dataKeyX, -1) != -1 && dashboardIntent.getIntExtra(dataKeyY, -1) != -1;

    }
}
