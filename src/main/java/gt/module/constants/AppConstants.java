/*
 * Holds the app's fixed lookup tables as public static arrays read by index: theme tables, a
 * colour table and two font arrays. THEMES_NAME, THEMES_LIST, LAYOUT_LIST and keys each have 37
 * entries in theme-number order, so index i means theme i + 1 in every one. ListAdapter stores
 * position + 1 as the theme id, so saved id n maps back to index n - 1. The font file names and
 * their display names form a second parallel pair of 18 entries. Final fixes only the array
 * references, so elements can still be written, and readers such as ListAdapter share these
 * instances.
 */
package gt.module.constants;

import com.galdario.keybord.R;

/**
 * Turns off every compiler and lint warning for the whole class.
 */
@SuppressWarnings("ALL")
public class AppConstants {

    /**
     * Both strings are compile-time constants, so any class using them gets the value inlined when
     * it is compiled.
     */
    public static final String ApplicationID = "YOUR_APPLICATION_ID";
    public static final String DeveloperID = "YOUR_DEVELOPER_ID";

    /**
     * Labels for the theme rows, in the same order as THEMES_LIST. ListAdapter reads the entry at
     * the row position for the row text, so a new theme is appended to both arrays together.
     */
    public static final String[] THEMES_NAME = new String[]{
            "Purple Grid",
            "Tiger One",
            "Blue Sky",
            "Puzzle",
            "Wolf Night",
            "Green Drops",
            "Yellow Art",
            "Pink Leo",
            "Soccer",
            "Hockey Love",
            "Colors",
            "Snowflakes",
            "Boat",
            "Green Waves",
            "Sky Blue",
            "Night",
            "Love",
            "Pink Sky",
            "Color Mix",
            "Deep Stare",
            "Flowers",
            "Neon Green",
            "Basketball",
            "Light",
            "Red Tunnel",
            "Lion Sun",
            "Silver",
            "Blue Leo",
            "Space",
            "White Wolf",
            "Yellow Eyes",
            "Sunset",
            "Bubbles",
            "Stripes",
            "Castle",
            "Soccer Ball",
            "Stars"
    };

    /**
     * Preview drawables for the 37 themes, where entry i is the resource numbered i + 1. For
     * example, index 3 is themes4, which a saved theme id of 4 selects. This array's length is the
     * list's row count.
     */
    public static final int[] THEMES_LIST = new int[]{
            R.drawable.themes1,
            R.drawable.themes2,
            R.drawable.themes3,
            R.drawable.themes4,
            R.drawable.themes5,
            R.drawable.themes6,
            R.drawable.themes7,
            R.drawable.themes8,
            R.drawable.themes9,
            R.drawable.themes10,
            R.drawable.themes11,
            R.drawable.themes12,
            R.drawable.themes13,
            R.drawable.themes14,
            R.drawable.themes15,
            R.drawable.themes16,
            R.drawable.themes17,
            R.drawable.themes18,
            R.drawable.themes19,
            R.drawable.themes20,
            R.drawable.themes21,
            R.drawable.themes22,
            R.drawable.themes23,
            R.drawable.themes24,
            R.drawable.themes25,
            R.drawable.themes26,
            R.drawable.themes27,
            R.drawable.themes28,
            R.drawable.themes29,
            R.drawable.themes30,
            R.drawable.themes31,
            R.drawable.themes32,
            R.drawable.themes33,
            R.drawable.themes34,
            R.drawable.themes35,
            R.drawable.themes36,
            R.drawable.themes37
    };

    /**
     * Holds just two resources of theme number 4: its key drawable at index 0 and its background
     * at index 1, so the order matters.
     */
    public static final int[] THEMES_4 = new int[]{
            R.drawable.themes4_key,
            R.drawable.themes4_background,
    };


    /**
     * Keyboard input layouts, one per theme, numbered like THEMES_LIST, so index 0 is
     * input_themes1. The trailing comma after the last entry adds no element, and the array has 37
     * entries.
     */
    public static final int[] LAYOUT_LIST = new int[]{
            R.layout.input_themes1,
            R.layout.input_themes2,
            R.layout.input_themes3,
            R.layout.input_themes4,
            R.layout.input_themes5,
            R.layout.input_themes6,
            R.layout.input_themes7,
            R.layout.input_themes8,
            R.layout.input_themes9,
            R.layout.input_themes10,
            R.layout.input_themes11,
            R.layout.input_themes12,
            R.layout.input_themes13,
            R.layout.input_themes14,
            R.layout.input_themes15,
            R.layout.input_themes16,
            R.layout.input_themes17,
            R.layout.input_themes18,
            R.layout.input_themes19,
            R.layout.input_themes20,
            R.layout.input_themes21,
            R.layout.input_themes22,
            R.layout.input_themes23,
            R.layout.input_themes24,
            R.layout.input_themes25,
            R.layout.input_themes26,
            R.layout.input_themes27,
            R.layout.input_themes28,
            R.layout.input_themes29,
            R.layout.input_themes30,
            R.layout.input_themes31,
            R.layout.input_themes32,
            R.layout.input_themes33,
            R.layout.input_themes34,
            R.layout.input_themes35,
            R.layout.input_themes36,
            R.layout.input_themes37,
    };


    /**
     * Thirty-nine colour strings in #RRGGBB form, two more entries than there are themes, so
     * positions past index 36 have no theme of the same number. Entries are strings, not colour
     * ints.
     */
    public static final String[] colors = new String[]{
            "#FFFFFF",
            "#0482F3",
            "#44BAC4",
            "#EEC10C",
            "#E84250",
            "#CA98BB",
            "#6099C4",
            "#EE8033",
            "#9C94C3",
            "#EC629E",
            "#C7A78E",
            "#23CAEE",
            "#01A6F5",
            "#5869BE",
            "#B3DEF2",
            "#5DC1C3",
            "#4D4FAF",
            "#FE9807",
            "#FD5407",
            "#79594E",
            "#FFC200",
            "#CBDF1D",
            "#89C33B",
            "#01A9AC",
            "#F8EF10",
            "#9D1AB2",
            "#EB1660",
            "#FA8954",
            "#F01E4A",
            "#009489",
            "#324796",
            "#F5FC00",
            "#FF000B",
            "#FE9807",
            "#F90BC3",
            "#A90CD7",
            "#2EF51C",
            "#B9FB15",
            "#000000"
    };

    /**
     * Key drawables for the 37 themes in theme-number order, matching THEMES_LIST and LAYOUT_LIST
     * index for index. The entry at index 3 is the same resource as THEMES_4 index 0.
     */
    public static final int[] keys = new int[]{
            R.drawable.themes1_key,
            R.drawable.themes2_key,
            R.drawable.themes3_key,
            R.drawable.themes4_key,
            R.drawable.themes5_key,
            R.drawable.themes6_key,
            R.drawable.themes7_key,
            R.drawable.themes8_key,
            R.drawable.themes9_key,
            R.drawable.themes10_key,
            R.drawable.themes11_key,
            R.drawable.themes12_key,
            R.drawable.themes13_key,
            R.drawable.themes14_key,
            R.drawable.themes15_key,
            R.drawable.themes16_key,
            R.drawable.themes17_key,
            R.drawable.themes18_key,
            R.drawable.themes19_key,
            R.drawable.themes20_key,
            R.drawable.themes21_key,
            R.drawable.themes22_key,
            R.drawable.themes23_key,
            R.drawable.themes24_key,
            R.drawable.themes25_key,
            R.drawable.themes26_key,
            R.drawable.themes27_key,
            R.drawable.themes28_key,
            R.drawable.themes29_key,
            R.drawable.themes30_key,
            R.drawable.themes31_key,
            R.drawable.themes32_key,
            R.drawable.themes33_key,
            R.drawable.themes34_key,
            R.drawable.themes35_key,
            R.drawable.themes36_key,
            R.drawable.themes37_key
    };


    /**
     * Font file names, 18 in all, whose extensions keep their exact case, as in HOBOSTD.OTF beside
     * grumpy_tiger.otf. Unlike the theme arrays, this reference is not final, so the whole array
     * can be reassigned at run time.
     */
    public static String[] fonts = {
            "roboto_regular.ttf",
            "grumpy_tiger.otf",
            "HOBOSTD.OTF",
            "KBZipaDeeDooDah.ttf",
            "actionj.ttf",
            "BLKCHCRY.TTF",
            "burnstown_dam.ttf",
            "Carnevalee_Freakshow.ttf",
            "HOMOARAK.TTF",
            "Mael.ttf",
            "njnaruto.ttf",
            "Quikhand.ttf",
            "RunyTunesRevisitedNF.ttf",
            "SCRIPTIN.ttf",
            "still_time.ttf",
            "TheGodfather_v2.ttf",
            "Tr2n.ttf",
            "xirod.ttf",
    };


    /**
     * Display names for the entries of fonts, paired by index: entry 0 labels roboto_regular.ttf
     * and entry 17 labels xirod.ttf. Both arrays have 18 entries, so a new font is appended to
     * each at the same position.
     */
    public static String[] fontNames = new String[]{
            "Roboto Regular",
            "DK Grumpy Tiger Regular",
            "HoboStd",
            "KBZipaDeeDooDah",
            "Action Jackson",
            "BlackChancery",
            "BurnstownDam-Regular",
            "Carnivalee Freakshow",
            "Homoarakhn",
            "Mael",
            "Ninja Naruto",
            "Quikhand",
            "RunyTunesRevisitedNF",
            "Scriptina",
            "StillTime-Regular",
            "The Godfather",
            "TR2N",
            "Xirod-Regular",

    };

}
