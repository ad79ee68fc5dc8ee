// Stand-in for the white-label SDK's factory type (outside code): the core is its own factory.
package com.torsato.base;

public interface IFactoryBase {
}
