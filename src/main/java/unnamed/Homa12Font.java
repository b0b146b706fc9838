/*
 * Homa12Font is a BitmapFont built from three parallel tables: offsetTable, which the constructor
 * installs as glyphOffsets, a charset string, and joiningForms, which holds four entries per
 * charset character. toGlyphs passes the charset, joiningForms and the digit bounds 39 and 49 to
 * ArabicShaper.shape and returns the short array it produces. getInstance keeps one shared object
 * and selects font 2 on every call. A caller that switches the shared font to another selection
 * therefore gets font 2 back at its next getInstance. The three resource getters return classpath
 * paths to the white, black and red images.
 */
package unnamed;

public final class Homa12Font extends BitmapFont {
    /**
     * Holds 171 ascending entries, running from 2 to 1057. The largest value in joiningForms is
     * 170, one below this table's length, so keep the two in step when editing either.
     */
    private int[] offsetTable = 
    {
        2,
        7,
        14,
        21,
        27,
        32,
        38,
        42,
        50,
        56,
        61,
        67,
        72,
        77,
        83,
        89,
        96,
        99,
        103,
        108,
        112,
        115,
        118,
        121,
        123,
        129,
        135,
        138,
        142,
        148,
        154,
        157,
        162,
        166,
        171,
        179,
        187,
        194,
        201,
        209,
        217,
        223,
        226,
        230,
        233,
        240,
        248,
        251,
        255,
        262,
        270,
        274,
        280,
        285,
        291,
        297,
        302,
        307,
        311,
        317,
        321,
        325,
        328,
        336,
        343,
        350,
        356,
        364,
        371,
        373,
        376,
        384,
        391,
        397,
        402,
        412,
        422,
        428,
        433,
        443,
        453,
        458,
        463,
        471,
        479,
        484,
        489,
        500,
        509,
        516,
        522,
        529,
        535,
        542,
        547,
        554,
        560,
        567,
        574,
        581,
        588,
        595,
        601,
        608,
        615,
        623,
        630,
        643,
        654,
        662,
        670,
        682,
        694,
        702,
        710,
        723,
        735,
        744,
        751,
        764,
        776,
        781,
        784,
        788,
        792,
        795,
        798,
        804,
        808,
        814,
        818,
        824,
        829,
        836,
        842,
        848,
        853,
        860,
        866,
        872,
        878,
        885,
        890,
        896,
        902,
        909,
        915,
        919,
        922,
        933,
        943,
        947,
        951,
        961,
        971,
        975,
        979,
        989,
        999,
        1002,
        1006,
        1017,
        1026,
        1030,
        1033,
        1037,
        1040,
        1044,
        1047,
        1052,
        1057
    };
    /**
     * The 324 entries form 81 groups of four, one group per charset character. Groups such as 169,
     * 168, 168, 169 reuse two values across the four slots. From the group for charset position 39
     * onward, the first three slots are always 170 and only the fourth changes. For the ten digits
     * at positions 39 to 48, that fourth slot runs from 31 to 40 in order. The final group ends in
     * -1.
     */
    private short[] joiningForms = 
    {
        169,	168,	168,	169,	167,	166,	166,	167,
        165,	164,	164,	165,	163,	162,	162,	163,
        159,	158,	160,	161,	155,	154,	156,	157,
        151,	150,	152,	153,	147,	146,	148,	149,
        143,	142,	144,	145,	139,	138,	140,	141,
        135,	134,	136,	137,	131,	130,	132,	133,
        129,	128,	128,	129,	127,	126,	126,	127,
        125,	124,	124,	125,	123,	122,	122,	123,
        121,	120,	120,	121,	117,	116,	118,	119,
        113,	112,	114,	115,	109,	108,	110,	111,
        105,	104,	106,	107,	101,	100,	102,	103,
        97,	96,	98,	99,	93,	92,	94,	95,
        89,	88,	90,	91,	85,	84,	86,	87,
        81,	80,	82,	83,	77,	76,	78,	79,
        73,	72,	74,	75,	69,	68,	70,	71,
        65,	64,	66,	67,	61,	60,	62,	63,
        59,	58,	58,	59,	57,	56,	56,	57,
        53,	52,	54,	55,	53,	52,	51,	50,
        47,	46,	48,	49,	43,	42,	44,	45,
        43,	42,	44,	41,	170,	170,	170,	31,
        170,	170,	170,	32,	170,	170,	170,	33,
        170,	170,	170,	34,	170,	170,	170,	35,
        170,	170,	170,	36,	170,	170,	170,	37,
        170,	170,	170,	38,	170,	170,	170,	39,
        170,	170,	170,	40,	170,	170,	170,	30,
        170,	170,	170,	29,	170,	170,	170,	28,
        170,	170,	170,	27,	170,	170,	170,	26,
        170,	170,	170,	25,	170,	170,	170,	24,
        170,	170,	170,	23,	170,	170,	170,	22,
        170,	170,	170,	21,	170,	170,	170,	20,
        170,	170,	170,	19,	170,	170,	170,	18,
        170,	170,	170,	17,	170,	170,	170,	16,
        170,	170,	170,	15,	170,	170,	170,	14,
        170,	170,	170,	13,	170,	170,	170,	12,
        170,	170,	170,	11,	170,	170,	170,	10,
        170,	170,	170,	9,	170,	170,	170,	8,
        170,	170,	170,	7,	170,	170,	170,	6,
        170,	170,	170,	5,	170,	170,	170,	4,
        170,	170,	170,	3,	170,	170,	170,	2,
        170,	170,	170,	1,	170,	170,	170,	0,
        170,	170,	170,	-1
    };
    /**
     * The string is 39 characters before the digits, then "0123456789" at positions 39 to 48, then
     * 32 more, for 81 in all. This matches the four-per-character layout of joiningForms.
     */
    private String charset = ("\u0622\u0623\u0625\u0627\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u0643\u06af\u0644\u0645\u0646\u0648\u0624\u0647\u0629\u064a\u0626\u06210123456789:=-][{}.\u060c\u061b)(\u00ab\u00bb!\u061f\'\"\u0652\u0651\u064e\u0650\u064f\u064b\u064d\u064cabcdef");
 
    /**
     * Shared by every getInstance caller. It is created on the first call and never reassigned
     * after that.
     */
    private static Homa12Font instance = null;
    
    public Homa12Font()
    {
        // Field initializers run before this body, so offsetTable is already filled here. The
        // BitmapFont constructor runs earlier still and sees glyphOffsets unset.
        glyphOffsets = offsetTable;
    }
    
    /**
     * The null check with no synchronization means two threads calling at once could each build an
     * object.
     */
    public static Homa12Font getInstance() {
        if (instance == null) {
            instance = new Homa12Font();
        }
        // This runs on every call, not only at creation. The returned object is therefore at
        // selection 2 even if an earlier caller left it at 1, as ReaderMenuScreen.buildHeader
        // does.
        instance.selectFont(2);
        return instance;
    }
    /**
     * The primary, secondary and tertiary getters differ only in the colour part of the image file
     * name.
     */
    public final String getSecondaryResource()
    {
        return "/fonts/homa12_black.png";
    }

    public final String getPrimaryResource()
    {
        return "/fonts/homa12_white.png";
    }

    public final String getTertiaryResource()
    {
        return "/fonts/homa12_red.png";
    }
    
    /**
     * 39 is the charset position of '0', 48 is the position of '9', and 49 is the first position
     * after the digits. Inserting characters before the digits means changing these bounds and the
     * joiningForms groups together.
     */
    public final short[] toGlyphs(StringBuffer text)
    {
        return ArabicShaper.shape(charset, this.joiningForms, 39, 49, text);
    }
}
