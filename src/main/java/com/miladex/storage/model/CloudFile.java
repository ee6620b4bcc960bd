package com.miladex.storage.model;

/**
 * A file in the user's cloud storage, as the cloud events carry it.
 */
public class CloudFile {
}
