/*
 * Extends HomepageStreamParse, storing a given session in the inherited loader field; parseBody
 * simply defers to the parent.
 */
package unnamed;

import com.lorvinix.util.UserSession;

public class BaseViewModel2 extends HomepageStreamParse {
    public BaseViewModel2(UserSession session) {
        this();
        this.loader = session;
    }

    public BaseViewModel2() {
    }


    @Override
    public void parseBody() {
        super.parseBody();
    }


}
