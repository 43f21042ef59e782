/*
 * Wraps the nested bean that holds one age band's display name.
 */
package com.main.assistant.data.model;

/**
 * The age bands of R.string.chooseAge.
 */
public class Visa_ChooseAge {

    public static class AgeBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
