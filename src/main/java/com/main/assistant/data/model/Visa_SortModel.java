/*
 * Row of the all-countries list. sortLetters must be set before sorting, because PinyinComparator
 * calls compareTo on it directly and places "#" after every letter.
 */
package com.main.assistant.data.model;

/**
 * A country in the all-countries list with the letter it is sorted under.
 */
public class Visa_SortModel {

    private String countryName;
    private String sortLetters;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
