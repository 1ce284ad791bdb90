/*
 * Holds a fixed quiz bank as six parallel String arrays. questions[i] is the text of question i,
 * and optionOne[i] through optionFifth[i] are its five choices, so all six arrays must keep the
 * same length and the same order. Each array has 16 entries, indexes 0 to 15, and the trailing
 * comma after the last entry adds no element. The arrays are public, static and not final, so any
 * code can replace a whole array or overwrite one element, and every reader sees that change.
 */
package com.talnevo.Constants;

public class QuestionOptionsConstants
{
    /**
     * The first three entries are one-line questions. The other thirteen each list four statements
     * labelled A to D, separated by "<br / >" markup, and the matching choices in the option
     * arrays name which pairs of those letters are true or false. Inserting, removing or
     * reordering an entry here without the same change in all five option arrays pairs a question
     * with another question's choices.
     */
    public static String questions[] =
            {
                    "5 alpha reductase inhibitors in HB tablet are",
                    "5ml dose equals to",
                    "70 percent of cartilage is made up of",
                    "<br / > A   Alograce BB should be sued in babies  <br / > B  Shea butter does not work as rejuvenator and moisturizer  <br / > C  Shea butter work as rejuvenator and moisturizer <br / > D Syndet bars have more irritation potential",
                    "<br / > A   Skin tightness is seen after showering and bathing  <br / > B  Itching and inflammation does not cause bacterial infection   <br / > C  Dry skin appears as shrunken, dehydrated and looks rough  <br / > D Dry skin does not cause flaking of skin",
                    "<br / > A   Syndets are very harsh to our skin <br / > B  Syndets are very soft and gentle to skin   <br / > C  Syndets can be used for baby skin <br / > D Syndets does not have pH same as that of skin",
                    "<br / > A  Aloe butter is an extraction of Aloe vera <br / > B  Aloe butter is not made from a  combination of aloe vera extract and coconut oil  <br / > C  Aloe vera increases NMF of the skin <br / > D Coconut oil does not restore natural skin color",
                    "<br / > A  Aloe vera also hleps in repithelialization of skin  <br / > B  Aloe vera also acts as anti oxidant <br / > C  Aloe butter is not a combination of Aloe butter and coconut oil  <br / > D Coconut oil has no effect on dry skin",
                    "<br / > A  Alograce BB cannot be used as external therapy  <br / > B  Coconut oil shows an advanatage of removing pigmnetation   <br / > C  Alograce BB should not be avoided from mucosal membranes<br / > D Aloe rich butter is made from combination of aloe vera extract and coconut oil",
                    "<br / > A  Alograce BB is a brand of syndet base with shea butter and aloe butter  <br / > B  Syndet bars are not synthetic detergents  <br / > C  Alograce BB should not be given in dry skin  <br / > D Syndet bars are recommended for gentle skin",
                    "<br / > A  Alograce BB is comedogenic  <br / > B  Shea butter prevents premature wrinkles  <br / > C  Syndet bars are very gentle for use  <br / > D Alograce BB is a harsh soap",
                    "<br / > A  Alograce BB is never given for xeroderma  <br / > B  Alograce BB should be given for atopic dermatitis in babies  <br / > C  Shea butter is not an extract from seeds of shea nut  <br / > D Shea nut tree is called as tree of life",
                    "<br / > A  Alograce BB is used as an ordinary soap  <br / > B  Regular use of Alograce BB keeps skin dry   <br / > C  Syndet bars are very harsh soaps  <br / > D Regular use of Alograce BB keeps skin soft and supple",
                    "<br / > A  Cinnamic acid is a natural UV protector  <br / > B  Shea butter reduces fine lines and wrinkles  <br / > C  Shea butter does not work as skin booster  <br / > D Shea butter is not a fatty extract",
                    "<br / > A  Dry skin appears as tightened skin, dehydrated skin  <br / > B  NMF has no role in skin dryness  <br / > C  Xerosis is another name of dry skin <br / > D Soaps, detergents and hot baths have no effect on skin dryness",
                    "<br / > A  Melasma occurs as brown to grey patches <br / > B Melasma occurs as silver scales  <br / > C  Melasma is more common in women  <br / > D Melasma is not seen in women"

            };
    /**
     * First choice for each question, aligned by index with questions: entry 0 belongs to the
     * first question and entry 15 to the last, and reading index 16 throws
     * ArrayIndexOutOfBoundsException. For the statement questions, the text names two letters as
     * true and two as false, and those letters refer to the A to D statements in the questions
     * entry at the same index.
     */
    public static String optionOne[] =
            {
                    "Lysine and Magnesium",
                    "1 tablespoon",
                    "Collagen",
                    "A and C are true  B and D are false",
                    "B and D are false  A and C are true",
                    "A and B are true C and D are false",
                    "A and B are false C and D are true",
                    "A and B are true C and D are false",
                    "A and B are true C and D are false",
                    "A and B are false C and D are true",
                    "A and B are false C and D are true",
                    "B and D are false  A and C are true",
                    "A and C are false  B and D are true",
                    "A and C are false  B and D are true",
                    "B and D are false  A and C are true",
                    "A and B are false  C and D are true",
            };
    /**
     * Second choice for each question, with the same 16 entries and the same index alignment as
     * questions and optionOne. For example, index 1 pairs the dose question with the text Half
     * tablespoon.
     */
    public static String optionSecond[] =
            {
                    "Lactulose and Zinc",
                    "Half tablespoon",
                    "Vitamin C",
                    "A and C are false  B and D are true",
                    "A and C are false  B and D are true",
                    "B and C are false  A and D are true",
                    "A and C are false  B and D are true",
                    "B and C are false  A and D are true",
                    "B and C are false  A and D are true",
                    "A and C are false  B and D are true",
                    "A and C are false  B and D are true",
                    "A and C are false  B and D are true",
                    "B and D are false  A and C are true",
                    "B and D are false  A and C are true",
                    "A and C are false  B and D are true",
                    "A and C are false  B and D are true",
            };
    /**
     * Third choice for each question at the same index. Entries 0 to 2 are plain answers, and
     * entries 3 to 15 name pairs of the A to D statements.
     */
    public static String optionThird[] =
            {
                    "Lysine and Zinc",
                    "Half teaspoon",
                    "Salts",
                    "A and B are true C and D are false",
                    "A and B are true C and D are false",
                    "A and C are false  B and D are true",
                    "B and D are false  A and C are true",
                    "A and C are false  B and D are true",
                    "A and C are false  B and D are true",
                    "B and D are false  A and C are true",
                    "B and D are false  A and C are true",
                    "A and B are true C and D are false",
                    "A and B are false C and D are true",
                    "A and B are false C and D are true",
                    "A and B are true C and D are false",
                    "B and D are false  A and C are true",
            };
    /**
     * Fourth choice for each question. Entry 0 reads All of the above, and that text covers the
     * three plain answers at index 0 in the earlier option arrays, so reordering those arrays
     * changes which answers it covers.
     */
    public static String optionFourth[] =
            {
                    "All of the above",
                    "1 teaspoon",
                    "None of the above",
                    "B and C are false  A and D are true",
                    "B and C are false  A and D are true",
                    "B and D are false  A and C are true",
                    "B and C are false  A and D are true",
                    "B and D are false  A and C are true",
                    "B and D are false  A and C are true",
                    "B and C are false  A and D are true",
                    "B and C are true  A and D are false",
                    "B and C are false  A and D are true",
                    "A and B are true C and D are false",
                    "A and B are true C and D are false",
                    "B and C are false  A and D are true",
                    "B and C are false  A and D are true",
            };
    /**
     * Fifth and last choice for each question, so every question offers exactly five choices.
     * Entries 0 and 1 read None of the above and entry 2 reads All of the above; each refers to
     * the four choices before it at the same index.
     */
    public static String optionFifth[] =
            {
                    "None of the above",
                    "None of the above",
                    "All of the above",
                    "A and B are false C and D are true",
                    "A and B are false  C and D are true",
                    "A and D are false  C and B are true",
                    "A and B are true C and D are false",
                    "A and B are false C and D are true",
                    "A and B are false C and D are true",
                    "A and B are true C and D are false",
                    "A and B are true C and D are false",
                    "A and B are false C and D are true",
                    "B and C are false  A and D are true",
                    "B and C are false  A and D are true",
                    "A and B are false  C and D are true",
                    "A and B are true  C and D are false",
            };
}
