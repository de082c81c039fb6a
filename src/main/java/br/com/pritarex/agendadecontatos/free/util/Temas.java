/*
 * Holds four parallel tables of Android resource IDs, indexed 0 to 17, that turn a stored theme
 * number into a style and its primary, dark and accent colour resources. One index reads a
 * consistent palette because every table lists the colour families in the same order. The static
 * initializer fills the tables the first time the class is used, and no code here writes to them
 * again.
 */
package br.com.pritarex.agendadecontatos.free.util;

import br.com.pritarex.agendadecontatosfree.R;

public class Temas {

    /**
     * One style ID per theme number; valid indexes are 0 to 17, and anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] thema = new int[18];

    /**
     * Primary colour per theme number.
     */
    public static int[] colorPrimary = new int[18];
    public static int[] colorPrimaryDark = new int[18];
    public static int[] colorAccent = new int[18];

    static{

        // Each slot's position is its theme number, so reordering these lines changes which theme
        // a saved index selects. Example: index 4 gives ThemeLightGreen, light_green,
        // light_green_dark and light_green_up.
        thema[0] = R.style.ThemeBlue;
        thema[1] = R.style.ThemePink;
        thema[2] = R.style.ThemeAmber;
        thema[3] = R.style.ThemeCyan;
        thema[4] = R.style.ThemeLightGreen;
        thema[5] = R.style.ThemeLime;
        thema[6] = R.style.ThemeDeepPurple;
        thema[7] = R.style.ThemeGrey;
        thema[8] = R.style.ThemeIndigo;
        thema[9] = R.style.ThemeOrange;
        thema[10] = R.style.ThemeRed;
        thema[11] = R.style.ThemeTeal;
        thema[12] = R.style.ThemePurple;
        thema[13] = R.style.ThemeLightBlue;
        thema[14] = R.style.ThemeDeepOrange;
        thema[15] = R.style.ThemeYellow;
        thema[16] = R.style.ThemeGreen;
        thema[17] = R.style.ThemeBrown;

        // Must follow the exact order of the thema entries above.
        colorPrimary[0] = R.color.blue;
        colorPrimary[1] = R.color.pink;
        colorPrimary[2] = R.color.amber;
        colorPrimary[3] = R.color.cyan;
        colorPrimary[4] = R.color.light_green;
        colorPrimary[5] = R.color.lime;
        colorPrimary[6] = R.color.deep_purple;
        colorPrimary[7] = R.color.grey;
        colorPrimary[8] = R.color.indigo;
        colorPrimary[9] = R.color.orange;
        colorPrimary[10] = R.color.red;
        colorPrimary[11] = R.color.teal;
        colorPrimary[12] = R.color.purple;
        colorPrimary[13] = R.color.light_blue;
        colorPrimary[14] = R.color.deep_orange;
        colorPrimary[15] = R.color.yellow;
        colorPrimary[16] = R.color.green;
        colorPrimary[17] = R.color.brown;

        // Dark counterparts, again in thema order.
        colorPrimaryDark[0] = R.color.blue_dark;
        colorPrimaryDark[1] = R.color.pink_dark;
        colorPrimaryDark[2] = R.color.amber_dark;
        colorPrimaryDark[3] = R.color.cyan_dark;
        colorPrimaryDark[4] = R.color.light_green_dark;
        colorPrimaryDark[5] = R.color.lime_dark;
        colorPrimaryDark[6] = R.color.deep_purple_dark;
        colorPrimaryDark[7] = R.color.grey_dark;
        colorPrimaryDark[8] = R.color.indigo_dark;
        colorPrimaryDark[9] = R.color.orange_dark;
        colorPrimaryDark[10] = R.color.red_dark;
        colorPrimaryDark[11] = R.color.teal_dark;
        colorPrimaryDark[12] = R.color.purple_dark;
        colorPrimaryDark[13] = R.color.light_blue_dark;
        colorPrimaryDark[14] = R.color.deep_orange_dark;
        colorPrimaryDark[15] = R.color.yellow_dark;
        colorPrimaryDark[16] = R.color.green_dark;
        colorPrimaryDark[17] = R.color.brown_dark;

        // Accent slots use the _up colours. When adding a theme, keep them aligned with the other
        // three tables and grow all four array sizes from 18 together.
        colorAccent[0] = R.color.blue_up;
        colorAccent[1] = R.color.pink_up;
        colorAccent[2] = R.color.amber_up;
        colorAccent[3] = R.color.cyan_up;
        colorAccent[4] = R.color.light_green_up;
        colorAccent[5] = R.color.lime_up;
        colorAccent[6] = R.color.deep_purple_up;
        colorAccent[7] = R.color.grey_up;
        colorAccent[8] = R.color.indigo_up;
        colorAccent[9] = R.color.orange_up;
        colorAccent[10] = R.color.red_up;
        colorAccent[11] = R.color.teal_up;
        colorAccent[12] = R.color.purple_up;
        colorAccent[13] = R.color.light_blue_up;
        colorAccent[14] = R.color.deep_orange_up;
        colorAccent[15] = R.color.yellow_up;
        colorAccent[16] = R.color.green_up;
        colorAccent[17] = R.color.brown_up;
    }

}
