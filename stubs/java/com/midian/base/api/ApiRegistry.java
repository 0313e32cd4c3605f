// Stand-in for the app's base framework com.midian.base: a small working replacement written from the app's callers.
package com.midian.base.api;

import java.util.HashMap;
import java.util.Map;

/** The API clients of the application, one per class (AppContext.api). */
public class ApiRegistry {
    private final Map<Class<?>, BaseApiClient> clients = new HashMap<>();

    public void addApiClient(BaseApiClient client) {
        clients.put(client.getClass(), client);
    }

    public <T extends BaseApiClient> T getApiClient(Class<T> cls) {
        return cls.cast(clients.get(cls));
    }
}
