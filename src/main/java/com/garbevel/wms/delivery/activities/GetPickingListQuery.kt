/*
 * Builds the picking list for one delivery: each product from Uitleveren that still has units to
 * do, with its description, codes, summed quantities and warehouse location. Products are joined
 * to stock rows with a quantity above zero and to their locations. Only locations of the highest
 * Typelocatie among all of the product's stock locations are kept, plus products with no location.
 * On SQLException, run returns only the error flag and logs nothing.
 */
package com.garbevel.wms.delivery.activities

import com.garbevel.wms.models.OrderProduct

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

internal class GetPickingListQuery(
    private val conn: Connection,
    private val deliveryId: String,
) {
    fun run(): OrderpickActivity.PickingListData {
        var statement: PreparedStatement? = null
        var resultSet: ResultSet? = null
        try {
            // The location pads zone, gangpad, stelling, hoogte and vak to two digits and joins
            // them with dashes. For example, 1, 12, 3, 0 and 5 give 01-12-03-00-05, and a product
            // with no location gets '-'. Because the query groups by locatieid, a product stocked
            // in two qualifying locations appears once per location.
            statement =
                conn.prepareStatement(
                    """
                 SELECT DISTINCT 
                    U.apn,
                    'omschrijving' = A.APNOmschrijving,
                    A.VendorPartnr, 
                    A.Artikelcode, 
                    A.basisscancode,
                    A.vrdapn, 
                    'tepakken' = SUM(U.tepakken),
                    'nogdoen' = SUM(U.nogdoen),
                    'locatie' = ISNULL(REPLACE(STR(ML.zone, 2, 0), ' ', '0')+'-'+REPLACE(STR(ML.gangpad,2,0),' ','0')+'-'+REPLACE(STR(ML.stelling,2,0),' ','0')+'-'+REPLACE(STR(ML.hoogte,2,0),' ','0')+'-'+REPLACE(STR(ML.vak,2,0),' ','0'),'-'),
                    'locatietype' = ML.typelocatie
                 FROM Uitleveren U
                 INNER JOIN Artikelen A ON A.apn = U.APN
                 LEFT JOIN magazijnvoorraad MV ON MV.APN = U.APN AND MV.Aantal > 0
                 LEFT JOIN magazijnlocaties ML ON ML.LocatieID = MV.LocatieID
                 WHERE
                    U.uitleverID = ? AND (ML.Typelocatie=(SELECT MAX(Typelocatie) FROM magazijnlocaties WHERE locatieID IN (SELECT LocatieID FROM magazijnvoorraad WHERE apn = U.APN)) OR ML.Typelocatie IS NULL)
                 GROUP BY 
                    U.apn,
                    A.APNOmschrijving,
                    A.VendorPartnr, 
                    A.Artikelcode, 
                    A.basisscancode,
                    A.vrdapn, 
                    ML.zone, 
                    ML.gangpad, 
                    ML.stelling, 
                    ML.hoogte, 
                    ML.vak,
                    ML.Typelocatie,
                    ML.locatieid
                HAVING SUM(U.NogDoen) > ?
                ORDER BY 
                    locatie,
                    VendorPartnr, 
                    omschrijving
                """.trimIndent(),
                )
            statement?.setString(1, deliveryId)
            // Binding 0 makes HAVING keep only products whose summed nogdoen is above zero.
            statement?.setInt(2, 0)
            resultSet = statement?.executeQuery()

            val orderList = arrayListOf<OrderProduct>()
            while (resultSet?.next() == true) {
                val apn = resultSet.getInt("APN")
                val omschrijving = resultSet.getString("omschrijving")
                val vendorPartnr = resultSet.getString("VendorPartnr")
                val artikelcode = resultSet.getString("Artikelcode").trim()
                // ISNULL makes locatie fall back to '-' instead of null.
                val locatie = resultSet.getString("locatie").trim()
                // JDBC matches column labels case-insensitively, so tePakken and nogDoen read the
                // tepakken and nogdoen aliases.
                val toPick = resultSet.getInt("tePakken")
                val todo = resultSet.getInt("nogDoen")

                val orderProductRecord =
                    OrderProduct(
                        apn = apn,
                        description = omschrijving,
                        vendorPartNumber = vendorPartnr,
                        productCode = artikelcode,
                        location = locatie,
                        totalToPick = toPick,
                        stillToPick = todo,
                    )

                orderList.add(orderProductRecord)
            }
            return OrderpickActivity.PickingListData(hasError = false, orderList)
        } catch (e: SQLException) {
            return OrderpickActivity.PickingListData(hasError = true)
        } finally {
            statement?.close()
            resultSet?.close()
        }
    }
}
