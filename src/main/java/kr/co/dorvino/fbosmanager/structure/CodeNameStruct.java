/*
 * Holds a single name string that starts empty rather than null until setName replaces it.
 */
package kr.co.dorvino.fbosmanager.structure;

public class CodeNameStruct {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CodeNameStruct() {
        name = "";
    }
}
