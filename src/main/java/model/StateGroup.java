package model;

import java.util.ArrayList;

/**
 * The states (provinces) of a country, as the shipping form lists them.
 */
public class StateGroup {
    public ArrayList<State> items = new ArrayList<>();

    /** A state: its code and its shown name. */
    public static class State {
        public String code;
        public String name;
    }
}
