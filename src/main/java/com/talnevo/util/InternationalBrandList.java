/*
 * Maps a division code to a fixed list of brand names and wraps each name in a BrandModel. Codes
 * "55", "97", "37" and "38" each pick one of the four static name lists, compared ignoring case;
 * any other code yields an empty list. Each call replaces the static brandModelArrayList with a
 * new list and returns it, so earlier results are left unchanged while the static field always
 * holds the latest one.
 */
package com.talnevo.util;

import com.talnevo.model.BrandModel;

import java.util.ArrayList;
import java.util.Arrays;

public class InternationalBrandList {
    /**
     * These lists are public and mutable; changing them alters what later getBrandModelArrayList
     * calls return.
     */
    public static ArrayList<String> kenyaBrandList = new ArrayList<>(Arrays.asList("Vomikind Inj ", "Vomikind OS", "Pantakind", "Ceftafair SB", "Monticope", "Uniortho", "Vomikind MD", "Ubinext LC", "Orthoboon", "Nurokind OD", "Cefakind"));
    public static ArrayList<String> kenya2BrandList = new ArrayList<>(Arrays.asList("Terbinaforce", "Candiforce", "Sertakind", "Urikind KM", "Texakind", "Ovabless", "Totacef", "Health OK", "Bactafuz", "Bactafuz B"));
    public static ArrayList<String> uganda2BrandList = new ArrayList<>(Arrays.asList("Uniortho", "Brutaflam 60", "Brutaflam 90", "Brutaflam 120", "Monticope", "Orthoboon", "Nurokind OD", "Ubinext LC"));
    public static ArrayList<String> uganda1BrandList = new ArrayList<>(Arrays.asList("Ceftatime SB", "Vomikind Inj ", "Vomikind OS", "Vomikind MD", "Candiforce", "Terbinaforce", "Sertakind", "Texakind", "Mupiways", "Bactafuz", "Bactafuz B"));
    public static ArrayList<BrandModel> brandModelArrayList = new ArrayList<>();

    /**
     * A null code throws NullPointerException at the first comparison. Example: "55" selects the
     * ten-name list, giving ten BrandModels in the same order, the first named "Terbinaforce".
     */
    public static ArrayList<BrandModel> getBrandModelArrayList(String divsion) {
        brandModelArrayList = new ArrayList<>();
        ArrayList<String> testList;
        if (divsion.equalsIgnoreCase("55")) {
            testList = kenya2BrandList;
        } else if (divsion.equalsIgnoreCase("97")) {
            testList = uganda2BrandList;
        } else if (divsion.equalsIgnoreCase("37")) {
            testList = kenyaBrandList;
        } else if (divsion.equalsIgnoreCase("38")) {
            testList = uganda1BrandList;
        } else {
            // A fresh empty list means unknown codes produce an empty result rather than null.
            testList = new ArrayList<>();
        }
        for (int i = 0; i < testList.size(); i++) {
            BrandModel brandModel = new BrandModel();
            brandModel.setBrandName(testList.get(i));
            brandModelArrayList.add(brandModel);
        }
        return brandModelArrayList;
    }


}
