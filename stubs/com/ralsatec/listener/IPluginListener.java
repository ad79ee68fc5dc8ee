// Stand-in for the aggregation SDK's plug-in hook (outside code): the core runs it after init.
package com.ralsatec.listener;

public interface IPluginListener {
    void invokePlugin(Object... objects);
}
