package com.velvivex.payment;

/**
 * Owner type of AllowAllHostnameVerifier. Nothing in the code creates either class.
 */
class PaymentClient {
}
