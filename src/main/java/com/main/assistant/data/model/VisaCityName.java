/*
 * Wraps the nested bean that holds one city's display name.
 */
package com.main.assistant.data.model;

/**
 * The residence cities of R.string.cityName.
 */
public class VisaCityName {

    public static class CitynameBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
