/*
 * Checks that a TLS peer's certificate names the host being connected to. IP-looking hosts are
 * compared with the certificate's iPAddress alternative names. Other hosts are matched against its
 * dNSName entries, and against the subject's common name only when there are no dNSName entries.
 * Matching lower-cases both names and adds a trailing dot; a leading "*." wildcard may stand for
 * exactly one label.
 */
package com.selladex.hostname;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class StrictHostnameVerifier implements HostnameVerifier {
    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile(
            "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private StrictHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first certificate, the peer's own, is checked; an SSLException yields false
            // instead of propagating.
            return verifyHost(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHost(String host, X509Certificate certificate) {
        return isIpAddress(host)
                ? verifyIp(host, certificate)
                : verifyDns(host, certificate);
    }

    static boolean isIpAddress(String host) {
        return IP_ADDRESS_PATTERN.matcher(host).matches();
    }

    private boolean verifyIp(String ip, X509Certificate certificate) {
        // Type 7 is the iPAddress alternative name; the comparison is plain text, so two spellings
        // of one address do not match.
        List<String> altNames = getSubjectAltNames(certificate, 7);
        for (int i = 0, size = altNames.size(); i < size; ++i) {
            if (ip.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyDns(String host, X509Certificate certificate) {
        host = host.toLowerCase(Locale.US);
        // hadDns turns true as soon as any dNSName entry exists, so the common name is used only
        // for certificates without one.
        boolean hadDns = false;
        List<String> altNames = getSubjectAltNames(certificate, 2);
        for (int i = 0, size = altNames.size(); i < size; ++i) {
            if (matchesHostname(host, altNames.get(i))) {
                return true;
            }
            hadDns = true;
        }
        if (!hadDns) {
            X500Principal principal = certificate.getSubjectX500Principal();
            DistinguishedNameParser parser = new DistinguishedNameParser(principal);
            String cn = parser.findValue("cn");
            if (cn != null) {
                return matchesHostname(host, cn);
            }
        }
        return false;
    }

    public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
        // IP entries come first, then DNS entries; duplicates are kept.
        List<String> results = getSubjectAltNames(certificate, 7);
        List<String> dnsResults = getSubjectAltNames(certificate, 2);
        List<String> allResults = new ArrayList<String>(results.size()
                + dnsResults.size());
        allResults.addAll(results);
        allResults.addAll(dnsResults);
        return allResults;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        final List<String> result = new ArrayList<String>();
        try {
            final Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName == null
                        || subjectAltName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) subjectAltName.get(0);
                if (altNameType == null) {
                    // Incomplete alt name.
                    continue;
                }
                if (altNameType == type) {
                    final String altName = (String) subjectAltName.get(1);
                    if (altName != null) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // An unparsable extension is treated like a certificate with no alternative names.
            return Collections.emptyList();
        }
    }

    private boolean matchesHostname(String hostName, String pattern) {
        if (hostName == null
                || hostName.length() == 0 || hostName.startsWith(".") ||
                hostName.endsWith("..")) {
            return false;
        }
        if (pattern == null
                || pattern.length() == 0 || pattern.startsWith(".")
                || pattern.endsWith("..")) {
            return false;
        }

        // Both sides get a trailing dot, so "example.com" and "example.com." compare equal.
        if (!hostName.endsWith(".")) {
            hostName += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        // Only the pattern is lowered here; verifyDns lowers the host before calling.
        pattern = pattern.toLowerCase(Locale.US);
        if (pattern.contains("*")) {
            // A single asterisk is accepted only as the whole first label; "w*.example.com" or
            // "*.*.com" never match.
            if (pattern.startsWith("*.")
                    && pattern.indexOf('*', 1) == -1
                    ) {
                if (hostName.length() < pattern.length()) {
                    return false;
                }

                // "*." alone, from a pattern of just "*", would fit any host, so it is refused.
                if ("*.".equals(pattern)) {
                    return false;
                }

                String suffix = pattern.substring(1);
                if (!hostName.endsWith(suffix)) {
                    return false;
                }

                int suffixStartIndexInHostname = hostName.length() - suffix.length();

                if (suffixStartIndexInHostname <= 0) {
                    return true;
                }

                int lastDotBeforeSuffixIndex = hostName.lastIndexOf('.',
                        suffixStartIndexInHostname - 1);

                if (lastDotBeforeSuffixIndex == -1) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } else {
            return hostName.equals(pattern);
        }
    }
}
