/*
 * Holds a moduleName, varName and definedVal triple as text.
 */
package com.talnevo.model;

public class LockUnlockMopdel {
   /**
    * These fields have no initializers, so each is null until its setter runs, unlike the
    * empty-string defaults in the other models; callers comparing values must allow for null.
    */
   String moduleName,varName,definedVal;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public String getDefinedVal() {
        return definedVal;
    }

    public void setDefinedVal(String definedVal) {
        this.definedVal = definedVal;
    }
}
