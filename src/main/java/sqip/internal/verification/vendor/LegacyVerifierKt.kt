package sqip.internal.verification.vendor
