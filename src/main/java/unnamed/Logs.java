/*
 * One shared java.util.logging Logger, named after this class.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class Logs {
    public static final Logger logger = Logger.getLogger(Logs.class.getName());
}
