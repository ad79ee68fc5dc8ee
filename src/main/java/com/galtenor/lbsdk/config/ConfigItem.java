/*
 * Abstract base for a named configuration entry tied to one scope; as a Provider of ConfigValue,
 * subclasses decide how the value is produced.
 */
package com.galtenor.lbsdk.config;

public abstract class ConfigItem implements Provider<ConfigValue> {
    private String name;
    private Scope scope;

    public ConfigItem(String name, Scope scope) {
        this.name = name;
        this.scope = scope;
    }

    /**
     * 配置名
     */
    public String getName() {
        return name;
    }

    /**
     * 配置属于哪个域
     */
    public Scope getScope() {
        return scope;
    }

    public static enum Scope {
        UNDEFINED,
        USER,
        DEVICE
    }
}
