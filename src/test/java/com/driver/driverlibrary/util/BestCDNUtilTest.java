package com.driver.driverlibrary.util;

import static org.junit.Assert.assertEquals;

import com.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the best CDN, and the main domain that the app keeps of the host that answered first. */
@RunWith(RobolectricTestRunner.class)
public class BestCDNUtilTest {

    /** Of a CDN that is down (its connection refused) and one that answers, the one that answers is chosen. */
    @Test
    public void cdnThatIsDownIsLeftOut() throws Exception {
        StandInServer up = StandInServer.start(), down = StandInServer.start();
        // Stopped before use so its port refuses connections; listed first so that picking by
        // order would fail the test.
        down.stop();
        try {
            assertEquals(up.baseUrl(), BestCDNUtil.getBestCDN(new String[]{down.baseUrl(), up.baseUrl()}));
        } finally {
            up.stop();
        }
    }

    /** A host without a subdomain is its own main domain; with one, the subdomain is left off. */
    @Test
    public void mainDomainOfAHostWithAndWithoutSubdomain() {
        assertEquals("example.com", BestCDNUtil.getMainDomain("https://example.com/pack/queryPackageConfig"));
        // Only one subdomain level is checked here.
        assertEquals("example.com", BestCDNUtil.getMainDomain("https://cdn.example.com/pack/queryPackageConfig"));
    }
}
