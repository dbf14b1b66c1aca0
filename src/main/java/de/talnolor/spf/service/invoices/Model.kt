/*
 * Builds a fixed, in-memory InvoiceResponseList with no input and no external calls, so every call
 * returns equal content. Three invoice records from a single provider are defined first, each with
 * one payment execution and a different status. Each record is then wrapped alone into its own
 * group, whose clearing price is derived from the invoice total. The groups are returned together
 * with page metadata sized to the number of invoices.
 */
package de.talnolor.spf.service.invoices

/**
 * Callers get three groups of one invoice each. Both page objects report totalCount and pageSize
 * of 3, page 0 and a null last flag, so a consumer sees a single complete page.
 */
fun getMockedInvoiceResponse(): InvoiceResponseList {
    // Totals are plain integers in the same currency as the clearing price. Each record carries
    // one payment execution whose status differs per invoice (confirmed, ongoing, waiting), giving
    // a consumer one instance of each case.
    val invoiceDtos = listOf(
        InvoiceDto(
            invoiceId = "2adbb2e6-f223-4b60-add8-9d4a96b4e821",
            invoiceNumber = "53834013-02ba-4054-9854-99d94c6befad",
            paymentExecutionId = "53834013-02ba-4054-9854-99d94c6befad",
            providerId = "tier",
            providerFullName = "Tier Mobility",
            invoiceDownloadUrl = "https://maas-qa-internal.content.example/maas-content/v1/c/demo/provider-invoice?v=\$5\$2by9rdbVm8cSedc\$Xzk3sKJh/47rsO/g1w.k6TRoepfpYtXASdeed6/8tBD&c=\$5\$g9PboRueem7qWdr\$q/Szep0vso6Bmu//qxea3e9OqOZZZdq5IsbFrIeJiO5&customerId=7fcc6099-16c4-4c18-a3ce-64e780c85e39&provider=tier&providerInvoiceId=2adbb2e6-f223-4b60-add8-9d4a96b4e821",
            total = 764,
            currency = "EUR",
            invoicePeriod = InvoicePeriodDto(
                from = "2023-12-13T10:29:58Z",
                to = "2023-12-13T10:57:09Z"
            ),
            documentType = InvoiceDocumentType.COMPLETE_INVOICE,
            status = InvoiceStatus.COMPLETED,
            collectionsBillingUnitId = "O-00041G",
            paymentExecutions = listOf(
                PaymentExecutionDto(
                    code = "276",
                    orderId = "592a12b5-a601-4a6f-89b8-7474afb50fd0",
                    status = PaymentExecutionStatus.CONFIRMED
                )
            )
        ),
        InvoiceDto(
            invoiceId = "497128cc-2168-4893-8cb8-7f2d893d1c97",
            invoiceNumber = "871ac62d-f012-49cb-aa7a-b7e0b817b7a3",
            paymentExecutionId = "871ac62d-f012-49cb-aa7a-b7e0b817b7a3",
            providerId = "tier",
            providerFullName = "Tier Mobility",
            invoiceDownloadUrl = "https://maas-qa-internal.content.example/maas-content/v1/c/demo/provider-invoice?v=\$5\$2by9rdbVm8cSedc\$dctkKzZ4vmbstXyKN3oxhnVMmXWU7CvvyHO3VN06lc5&c=\$5\$g9PboRueem7qWdr\$io7M33KwDAzh7mu3ohZNu0A/x278utDHnzkDAdsNni5&customerId=7fcc6099-16c4-4c18-a3ce-64e780c85e39&provider=tier&providerInvoiceId=497128cc-2168-4893-8cb8-7f2d893d1c97",
            total = 1178,
            currency = "EUR",
            invoicePeriod = InvoicePeriodDto(
                from = "2023-12-12T15:54:26Z",
                to = "2023-12-12T16:40:00Z"
            ),
            documentType = InvoiceDocumentType.COMPLETE_INVOICE,
            status = InvoiceStatus.OPEN_PAYMENT,
            collectionsBillingUnitId = "O-00041G",
            paymentExecutions = listOf(
                PaymentExecutionDto(
                    code = "276",
                    orderId = "592a12b5-a601-4a6f-89b8-7474afb50fd0",
                    status = PaymentExecutionStatus.ONGOING
                )
            )
        ),
        InvoiceDto(
            invoiceId = "f8cf73c9-d0c5-4e01-8a55-7dc6f71eded6",
            invoiceNumber = "dd837d35-73ba-43ec-b447-1e2c20978e4c",
            paymentExecutionId = "dd837d35-73ba-43ec-b447-1e2c20978e4c",
            providerId = "tier",
            providerFullName = "Tier Mobility",
            invoiceDownloadUrl = "https://maas-qa-internal.content.example/maas-content/v1/c/demo/provider-invoice?v=\$5\$2by9rdbVm8cSedc\$viyKs2NbBLiPA9wjZWA8Oo4MlS9XiCAfOe5Uq3CE.9B&c=\$5\$g9PboRueem7qWdr\$//xgT5gPAtsE2V0f5oFK/ajn91a3vLaPvPQqpPpMaA2&customerId=7fcc6099-16c4-4c18-a3ce-64e780c85e39&provider=tier&providerInvoiceId=f8cf73c9-d0c5-4e01-8a55-7dc6f71eded6",
            total = 603,
            currency = "EUR",
            invoicePeriod = InvoicePeriodDto(
                from = "2023-12-08T15:18:35Z",
                to = "2023-12-08T15:39:10Z"
            ),
            documentType = InvoiceDocumentType.COMPLETE_INVOICE,
            status = InvoiceStatus.WAITING_PAYMENT,
            collectionsBillingUnitId = "O-00041G",
            paymentExecutions = listOf(
                PaymentExecutionDto(
                    code = "276",
                    orderId = "592a12b5-a601-4a6f-89b8-7474afb50fd0",
                    status = PaymentExecutionStatus.WAITING
                )
            )
        )
    )

    // Both page and pagination take their counts from the list size, so adding or removing an
    // invoice above updates them without further edits.
    val page = PageResponseDto(totalCount = invoiceDtos.size, pageSize = invoiceDtos.size)
    // A second instance with equal values: data-class equality makes it compare equal to page,
    // though the two are distinct objects.
    val pagination = PageResponseDto(totalCount = invoiceDtos.size, pageSize = invoiceDtos.size)

    // mapIndexed keeps the invoice order and yields exactly one group per invoice. Tax is the
    // total times 0.07 as a Float, truncated toward zero by toInt: 764 gives 53.48, stored as 53,
    // and 1178 gives 82. A null total yields a tax of 0 while gross stays null. Each group's date
    // is the end of its invoice's period.
    val invoiceGroupDtos = invoiceDtos.mapIndexed { index, dto ->
        InvoiceGroupDto(
            items = listOf(dto),
            total = HclPriceDto(
                gross = dto.total,
                taxes = 0.07f,
                includedTaxes = ((dto.total ?: 0) * 0.07f).toInt(),
                currency = "EUR"
            ),
            date = dto.invoicePeriod?.to ?: "2023-12-0${index + 1}T15:39:10Z"
        )
    }

    // The groups keep the order of invoiceDtos, and page and pagination are passed as separate but
    // equal values.
    return InvoiceResponseList(
        groups = invoiceGroupDtos,
        invoicePage = page,
        summaryPage = pagination
    )

}
