// Stand-in for Goety's IOwned.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;

public interface IOwned {
    UUID getOwnerId();
}
