package com.bribeza.smap.Bean;

/**
 * Reply of the signature upload (debugsign), handed on whole: the same {code, msg} as the edit calls.
 */
public class UpSignBean extends StationeditBean {
}
