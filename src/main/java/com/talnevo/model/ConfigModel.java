package com.talnevo.model;

/**
 * Holds one named setting as text: its name, its value and a date, all defaulting to "". Any
 * typing or parsing of the value is left to the caller.
 */
public class ConfigModel {
    private String varname = "",definedvar = "",definedDate = "";

    public String getVarname() {
        return varname;
    }

    public void setVarname(String varname) {
        this.varname = varname;
    }

    public String getDefinedvar() {
        return definedvar;
    }

    public void setDefinedvar(String definedvar) {
        this.definedvar = definedvar;
    }

    public String getDefinedDate() {
        return definedDate;
    }

    public void setDefinedDate(String definedDate) {
        this.definedDate = definedDate;
    }
}
