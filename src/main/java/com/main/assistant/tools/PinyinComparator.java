/*
 * Compares two rows first by whether their letter is "#", which always sorts last, then by
 * String.compareTo of the letters. For example, "B" < "Z" < "#", even though "#" comes before
 * letters in plain string order.
 */
package com.main.assistant.tools;

import com.main.assistant.data.model.Visa_SortModel;

import java.util.Comparator;

/**
 * Orders countries by their sort letter, "#" last.
 */
public class PinyinComparator implements Comparator<Visa_SortModel> {

    @Override
    public int compare(Visa_SortModel o1, Visa_SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
