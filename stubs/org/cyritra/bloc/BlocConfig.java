// Stand-in for the Bloc community SDK's config (outside code).
package org.cyritra.bloc;

public class BlocConfig {
}
