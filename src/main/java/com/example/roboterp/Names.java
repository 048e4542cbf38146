/*
 * Keeps a fixed list of lowercase first names, from three letters up to eleven and mostly grouped
 * by length, as a static constant together with its count. Both fields are static and set once
 * when the class loads, so every reader sees the same array.
 */
package com.example.roboterp;

/**
 * Holds people's first names, in lowercase letters a to z only, in one shared static array, along
 * with its size; RoboTerp signs them in Names mode as it signs Words.
 */
public class Names {
    /**
     * RoboTerpTest requires each entry to match [a-z]+. With a length limit of 3, it also expects
     * every entry of three letters or fewer to be drawn before the draw history starts again.
     * Adding a name with any other character, or reordering, therefore changes what those tests
     * check.
     */
    final static public String[] names = {
            "amy", "ann", "ben", "bob", "dan", "eve", "ian", "jim", "joe", "kim", "lee", "leo", "liz", "max", "ned", "pam", "ray",
            "sam", "sue", "tom", "zoe", "ada", "abe", "eli", "gus", "hal", "ivy", "jan", "kay", "lou", "meg", "anna", "adam",
            "alan", "alex", "beth", "carl", "dave", "emma", "ella", "eric", "finn", "gail", "hugh", "jack", "jane", "jill",
            "john", "kate", "karl", "lena", "luke", "mark", "mary", "mike", "nick", "nora", "otto", "paul", "pete", "rita",
            "ruth", "sara", "sean", "tina", "todd", "vera", "walt", "will", "zach", "aaron", "alice", "betty", "billy", "brian",
            "carol", "chris", "daisy", "david", "diana", "donna", "ellen", "emily", "frank", "grace", "harry", "helen", "irene",
            "jacob", "james", "jenny", "karen", "kevin", "laura", "linda", "maria", "molly", "nancy", "oscar", "peter", "ralph",
            "sally", "sarah", "scott", "steve", "susan", "terry", "wendy", "albert", "andrew", "arthur", "connie", "daniel",
            "dennis", "donald", "edward", "esther", "george", "gloria", "hannah", "harold", "jeremy", "joseph", "judith",
            "justin", "kelly", "lauren", "martha", "nathan", "olivia", "philip", "rachel", "robert", "samuel", "sheila", "thomas",
            "victor", "violet", "warren", "abigail", "anthony", "barbara", "bernard", "charles", "dorothy", "douglas", "francis",
            "gregory", "isabel", "jessica", "kenneth", "leonard", "matthew", "melissa", "michael", "natalie", "patrick",
            "richard", "stanley", "stephen", "timothy", "vanessa", "william", "benjamin", "caroline", "chrissie", "clarence",
            "danielle", "florence", "franklin", "jonathan", "kathleen", "lawrence", "margaret", "patricia", "reginald",
            "samantha", "virginia", "alexander", "alexandra", "christine", "cassandra", "elizabeth", "frederick", "josephine",
            "nathaniel", "stephanie", "gwendolyn", "jacqueline", "christopher", "bartholomew", "maximiliana",
    };
    /**
     * Below the array declaration, since static fields are initialized in textual order.
     */
    final public static int length = names.length;

}
